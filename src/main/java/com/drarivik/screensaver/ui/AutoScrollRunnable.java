package com.drarivik.screensaver.ui;

final class AutoScrollRunnable implements Runnable {

    private MainLayout layout;

    AutoScrollRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Rebinds item 0 only while the feed is at scroll state 0 and not being dragged.
        if (layout.feedView != null && layout.feedView.getScrollState() == 0) {
            if (!layout.feedView.isDragging()) {
                if (layout.feedAdapter != null) layout.feedAdapter.updateItem(0);
            }
        }
    }

}
