package com.drarivik.screensaver.ui;

final class ShowRefreshRunnable implements Runnable {

    private MainLayout layout;
    ShowRefreshRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // moveWelcomeToTop runs only together with the change notice, so not while the feed is
        // scrolling or being dragged.
        if (layout.feedAdapter != null) {
            layout.feedAdapter.setChargeAnimEnabled(true);
            layout.feedAdapter.resetCardAnim();
        }
        if (layout.recyclerView != null && layout.recyclerView.getScrollState() == 0) {
            if (!layout.recyclerView.isDragging() && layout.feedAdapter != null) {
                layout.feedAdapter.notifyDataSetChanged();
                layout.feedAdapter.moveWelcomeToTop();
            }
        }
    }
}
