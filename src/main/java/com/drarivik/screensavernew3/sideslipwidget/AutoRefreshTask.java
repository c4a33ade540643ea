/*
 * Runnable that makes the inner feedView schedule a weather refresh with the force flag set, using
 * only the FeedView it was built with.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import com.talvelor.sideslip.SideSlipManager;
import com.weather.RequestSource;

/**
 * 自动刷新天气
 */
final class AutoRefreshTask implements Runnable {
    private FeedView feedView;

    AutoRefreshTask(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void run() {
        boolean force = true;
        RequestSource source = RequestSource.MINI_WEATHER_AUTO_REFRESH;
        // True here, while OnRefreshTask passes false for its own refresh.
        feedView.feedView.scheduleRefresh(force);
        new StringBuilder("wrequest:").append(feedView.feedView.getClass().getSimpleName());
        SideSlipManager.getInstance();
    }
}
