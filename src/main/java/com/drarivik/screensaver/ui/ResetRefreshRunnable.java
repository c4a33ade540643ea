package com.drarivik.screensaver.ui;

final class ResetRefreshRunnable implements Runnable {

    private MainLayout layout;
    ResetRefreshRunnable(MainLayout layout) {
        this.layout = layout;
    }

    /**
     * Scrolls to the top and turns the charge animation off; observers are told only when the feed is at
     * scroll state 0 and not being dragged.
     */
    @Override
    public final void run() {
        if (layout.recyclerView != null) layout.recyclerView.scrollToItem(0);
        if (layout.feedAdapter != null) {
            layout.feedAdapter.setChargeAnimEnabled(false);
            layout.feedAdapter.resetCardAnim();
        }
        if (layout.recyclerView != null && layout.recyclerView.getScrollState() == 0) {
            if (!layout.recyclerView.isDragging() && layout.feedAdapter != null) {
                layout.feedAdapter.notifyDataSetChanged();
            }
        }

    }
}
