/*
 * Runnable that turns on the FeedView's swipe refresh indicator, and does nothing if the layout is
 * null when it runs.
 */
package com.talvelor.sideslip.sideslipwidget;

final class StartRefreshRunnable implements Runnable {
    private FeedView feedView;

    StartRefreshRunnable(FeedView feedView) {
        this.feedView = feedView;
    }

    @Override
    public final void run() {
        if (feedView.swipeRefreshLayout != null) {
            feedView.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
