/*
 * Refreshes the first feed row when run, but only while the adapter's RecyclerView exists, is not
 * computing a layout and is idle (scroll state 0).
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

final class ScrollResetTask implements Runnable {
    private ChargeEventListener owner;

    ScrollResetTask(ChargeEventListener chargeEventListener) {
        this.owner = chargeEventListener;
    }

    @Override
    public final void run() {
        if (owner.owner.mRecyclerView != null && !owner.owner.mRecyclerView.isComputingLayout() && owner.owner.mRecyclerView.getScrollState() == 0) {
            owner.owner.notifyItemChanged(0);
        }
    }
}
