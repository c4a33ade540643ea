/*
 * Returns false for every touch event, so none is consumed and the view's normal touch handling
 * still runs.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

public final class FeedTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            e.getX();
            v.getWidth();
        }
        return false;
    }
}
