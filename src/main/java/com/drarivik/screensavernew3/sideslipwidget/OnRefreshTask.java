/*
 * Runnable that runs one refresh step, but only when the recycler view has exactly one child. It
 * marks the UI controller as user-visible, increments the inner feedView's unreadCount and
 * schedules a non-forced weather refresh.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import com.talvelor.sideslip.SideSlipManager;
import com.weather.RequestSource;

/**
 * 刷新天气
 */
public final class OnRefreshTask implements Runnable {
    private FeedView feedView;

    public OnRefreshTask(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void run() {
        // Subtracting one turns the condition into "exactly one child": with 1 child count is 0
        // and the refresh runs; with 0 or 2 children it is -1 or 1 and nothing happens.
        int count = feedView.recyclerView.getChildCount() - 1;
        if (count == 0) {
            // The controller may be absent; the counter and refresh still run without it.
            if (feedView.uiController != null) {
                feedView.uiController.setUserVisible(true);
            }
            feedView.feedView.unreadCount++;
            //刷新天气
            boolean force = false;
            RequestSource source = RequestSource.MINI_WEATHER_ON_REFRESH;
            // False here, whereas AutoRefreshTask forces its refresh.
            feedView.feedView.scheduleRefresh(force);
            new StringBuilder("wrequest:").append(feedView.feedView.getClass().getSimpleName());
            SideSlipManager.getInstance();
        }
    }
}
