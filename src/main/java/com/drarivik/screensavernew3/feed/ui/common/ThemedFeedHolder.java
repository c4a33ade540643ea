/*
 * Abstract base for feed row holders. Its constructor finds a fixed set of child views by id in
 * the row, then loads the color R.color.q5 into defaultColor through the view's Resources.
 * Subclasses such as FeedHolder rely on this constructor for their view setup.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.content.res.Resources;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedViewHolder;

public abstract class ThemedFeedHolder extends FeedViewHolder {
    private int defaultColor;

    public ThemedFeedHolder(View view) {
        super(view);
        {
            View customSelectorView = view.findViewById(R.id.bi);
            View titleView = view.findViewById(R.id.jk);
            View moreView = view.findViewById(R.id.lk);
            final View deepColorActionView = view.findViewById(R.id.k7);
            final View lightColorActionView = view.findViewById(R.id.k6);
            View buttonColorActionView = view.findViewById(R.id.kb);
            final View deepTalkIconView = view.findViewById(R.id.k9);
            final View deepTalkTextView = view.findViewById(R.id.k8);
            final View lightTalkIconView = view.findViewById(R.id.kj);
            final View lightTalkTextView = view.findViewById(R.id.ki);
            final View deepSubscribeView = view.findViewById(R.id.k5);
            final View deepNameView = view.findViewById(R.id.k4);
            View hitIconView = view.findViewById(R.id.ka);
            View summaryView = view.findViewById(R.id.k_);
            view.findViewById(R.id.u3);
            // defaultColor starts at 0 in every new instance, so this block runs on each
            // construction and reads the color from the row view's resources.
            if (defaultColor == 0) {
                Resources resources = view.getResources();
                defaultColor = resources.getColor(R.color.q5);
                resources.getColor(R.color.q4);
            }
        }
    }
}
