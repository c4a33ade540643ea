/*
 * Asks the feed adapter to rebind item 0, but only when the list exists, sits at scroll state 0
 * and is not being dragged.
 */
package com.drarivik.screensaver.ui;

final class AutoScrollRunnable implements Runnable {

    private MainLayout layout;

    AutoScrollRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (layout.recyclerView != null && layout.recyclerView.getScrollState() == 0) {
            if (!layout.recyclerView.isDragging()) {
                if (layout.feedAdapter != null) layout.feedAdapter.notifyItemChanged(0);
            }
        }
    }

}
