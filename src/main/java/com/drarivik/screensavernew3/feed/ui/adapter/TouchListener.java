/*
 * Forwards each touch action on a view to the owning adapter's listener, if one is set, and
 * returns false so the event is not consumed and normal view handling continues.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    private FeedAdapter3 owner;

    TouchListener(FeedAdapter3 feedAdapter3) {
        this.owner = feedAdapter3;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.mAdapterListener != null) {
            owner.mAdapterListener.onTouchAction(motionEvent.getAction());
        }
        return false;
    }
}
