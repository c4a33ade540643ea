/*
 * Runnable that asks the inner feedView to update its battery views and does nothing else.
 */
package com.drarivik.screensavernew3.sideslipwidget;

/**
 * 更新电池视图
 */
public final class RefreshTask implements Runnable {
    private FeedView feedView;

    public RefreshTask(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void run() {
        feedView.feedView.updateBatteryViews();
    }
}
