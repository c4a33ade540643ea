/*
 * Forwards each touch action on a card to the adapter listener when one is set; returning false
 * leaves the event to the view's own click and long-click handling.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class CardTouchListener implements View.OnTouchListener {
    private FeedAdapter3 owner;

    CardTouchListener(FeedAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.mAdapterListener != null) {
            owner.mAdapterListener.onTouchAction(event.getAction());
        }
        return false;
    }
}
