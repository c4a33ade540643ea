/*
 * On confirmation refreshes the row of the card held by the enclosing long-press listener, looking
 * up its position on the adapter.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

final class CardRestoredCallback implements ActionCallback {
    private CardLongClickListener outer;

    CardRestoredCallback(CardLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onRemoveConfirmed() {
        outer.owner.notifyItemChanged(
                FeedAdapter3.access$900(outer.owner, outer.card));
    }
}
