package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * Runs once card has been confirmed removed, then either finishes or reinserts the backlog in
 * removedItems.
 */
final class PendingCardsLoadedCallback implements ActionCallback {
    private HeaderState card;
    final String packageName;
    final FeedAdapter3 owner;

    PendingCardsLoadedCallback(FeedAdapter3 owner, HeaderState card, String packageName) {
        this.owner = owner;
        this.card = card;
        this.packageName = packageName;
    }

    @Override
    public final void onRemoveConfirmed() {
        owner.notifyItemChanged(owner.removeItem(card));
        if (owner.mRemovedItems.size() == 0) {
            owner.mRemovedItems.clear();
            owner.updateRecommendKeyCount();
            FeedAdapter3.fillTargetPkgName(packageName);
        } else {
            // Auto size stays off until AddPendingCardsRunnable, posted to the UI handler,
            // reinserts the cards and turns it back on.
            owner.setAutoSize(false);
            owner.mRecyclerView.ai(0);
            owner.uiHandler.post(new AddPendingCardsRunnable(this));
        }
    }
}
