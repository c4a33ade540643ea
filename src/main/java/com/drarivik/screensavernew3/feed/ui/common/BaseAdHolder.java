/*
 * Base holder for ad rows that looks up the ad container (R.id.kx) once from the row view, for
 * subclasses to fill.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedViewHolder;

public class BaseAdHolder extends FeedViewHolder {
    protected ViewGroup adContainer;

    public BaseAdHolder(View view) {
        super(view);
        adContainer = (ViewGroup) view.findViewById(R.id.kx);
    }
}
