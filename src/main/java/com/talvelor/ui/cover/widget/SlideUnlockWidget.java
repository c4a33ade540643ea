/*
 * Text line with a sliding animation, shown again through mShowRunnable and hidden with hide().
 * hide() uses INVISIBLE, so the line keeps its space in the layout while it is out of sight.
 */
package com.talvelor.ui.cover.widget;

import android.content.Context;

import com.drarivik.minisite.widget.SlideTextView;

/**
 * The slide-to-unlock line under the old main-fragment feed: the shimmering SlideTextView, hidden
 * while the page resumes and shown again by mShowRunnable.
 */
public class SlideUnlockWidget extends SlideTextView {
    /**
     * A single instance, so a pending post of it can be removed by the same reference.
     */
    public final Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(VISIBLE);
        }
    };

    public SlideUnlockWidget(Context context, String text) {
        super(context);
        setText(text);
    }

    public final void startAnimation() {
        startSlide();
    }

    public final void hide() {
        setVisibility(INVISIBLE);
    }
}
