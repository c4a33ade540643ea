package com.drarivik.screensavernew3.feed.ui.adapter;

import com.drarivik.screensavernew3.feed.widget.ChargeTimeCallback;

final class LoadCallback implements ChargeTimeCallback {
    private ChargeCardViewHolder item;
    private int position;
    private FeedAdapter3 owner;

    LoadCallback(FeedAdapter3 feedAdapter3, int i, ChargeCardViewHolder chargeCardViewHolder) {
        owner = feedAdapter3;
        this.position = i;
        this.item = chargeCardViewHolder;
    }

    @Override
    public final void onChargeTimeComplete() {
        // The adapter hook always runs first; the captured holder's charge view starts its sweep
        // only for levels below 100.
        FeedAdapter3.access$3300(owner);
        if (position < 100) {
            item.chargeTimeView.startMoveAnimation();
        }
    }
}
