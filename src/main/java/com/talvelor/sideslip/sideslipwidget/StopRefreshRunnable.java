/*
 * Runnable that turns off the FeedView's swipe refresh indicator, and skips the call if the layout
 * is null when it runs.
 */
package com.talvelor.sideslip.sideslipwidget;

final class StopRefreshRunnable implements Runnable {
    private FeedView feedView;

    StopRefreshRunnable(FeedView feedView) {
        this.feedView = feedView;
    }

    @Override
    public final void run() {
        if (feedView.swipeRefreshLayout != null) {
            feedView.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
