/*
 * Runs once a card's removal is confirmed and refreshes that card's row. With no removed items
 * waiting it finishes at once with two adapter hooks; otherwise it scrolls to the top and posts
 * AddPendingCardsRunnable, which restores them and then runs the same two hooks.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

final class PendingCardsLoadedCallback implements ActionCallback {
    private HeaderState card;
    /**
     * packageName and owner are package-visible because AddPendingCardsRunnable reads them through
     * this callback.
     */
    final String packageName;
    final FeedAdapter3 owner;

    PendingCardsLoadedCallback(FeedAdapter3 owner, HeaderState card, String packageName) {
        this.owner = owner;
        this.card = card;
        this.packageName = packageName;
    }

    @Override
    public final void onRemoveConfirmed() {
        owner.notifyItemChanged(FeedAdapter3.access$900(owner, card));
        if (owner.mRemovedItems.size() == 0) {
            owner.mRemovedItems.clear();
            FeedAdapter3.access$4400(owner);
            FeedAdapter3.access$2800(packageName);
        } else {
            FeedAdapter3.access$2000(owner, false);
            owner.mRecyclerView.scrollToPosition(0);
            owner.uiHandler.post(new AddPendingCardsRunnable(this));
        }
    }
}
