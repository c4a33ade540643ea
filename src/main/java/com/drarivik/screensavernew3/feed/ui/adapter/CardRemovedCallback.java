/*
 * Once removal is confirmed, looks up on the owner adapter the position of the card captured at
 * long press and refreshes just that row.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

final class CardRemovedCallback implements ActionCallback {
    private HeaderState card;
    private CardLongClickListener outer;

    CardRemovedCallback(CardLongClickListener outer, HeaderState card) {
        this.outer = outer;
        this.card = card;
    }

    @Override
    public final void onRemoveConfirmed() {
        outer.owner.notifyItemChanged(FeedAdapter3.access$900(outer.owner, card));
    }
}
