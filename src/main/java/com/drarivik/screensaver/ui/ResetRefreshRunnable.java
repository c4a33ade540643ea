package com.drarivik.screensaver.ui;

final class ResetRefreshRunnable implements Runnable {

    private MainLayout layout;
    ResetRefreshRunnable(MainLayout layout) {
        this.layout = layout;
    }

    /**
     * Scrolls to the top and hides the refresh item; observers are told only when the feed is at
     * scroll state 0 and not being dragged.
     */
    @Override
    public final void run() {
        if (layout.feedView != null) layout.feedView.scrollToItem(0);
        if (layout.feedAdapter != null) {
            layout.feedAdapter.setRefreshVisible(false);
            layout.feedAdapter.rebuildItems();
        }
        if (layout.feedView != null && layout.feedView.getScrollState() == 0) {
            if (!layout.feedView.isDragging() && layout.feedAdapter != null) {
                layout.feedAdapter.observable.notifyChanged();
            }
        }

    }
}
