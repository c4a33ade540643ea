/*
 * Moves the ad card to the top of the feed unless the list is being dragged; list and adapter must
 * be non-null.
 */
package com.drarivik.screensaver.ui;

final class CardRefreshRunnable implements Runnable {

    private MainLayout layout;
    CardRefreshRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (!layout.recyclerView.isDragging()) layout.feedAdapter.moveAdToTop();
    }
}
