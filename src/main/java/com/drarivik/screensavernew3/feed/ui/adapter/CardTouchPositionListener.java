/*
 * Forwards touch actions like the plain card touch listener and also stores the press point on the
 * card: on ACTION_DOWN the x goes into offsetFrom and the y into offsetTo, truncated to int.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class CardTouchPositionListener implements View.OnTouchListener {
    private FeedAdapter3 owner;
    private HeaderState card;

    CardTouchPositionListener(FeedAdapter3 owner, HeaderState card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            card.offsetFrom = (int) event.getX();
            card.offsetTo = (int) event.getY();
        }

        if (owner.mAdapterListener != null) {
            owner.mAdapterListener.onTouchAction(event.getAction());
        }
        return false;
    }
}
