/*
 * Sends two activity reports when run: an edge-weather report with entrance type, notification
 * state and whether the feed is shown, then a shortcuts report with LockUtils availability. The
 * feed status comes from, in order, a test flag, the feed counter, the region check and a stored
 * content switch, and is then mapped to a numeric reason code. Two preferences are shared across
 * runs: the first-report flag is cleared after the first send, and the content switch is latched
 * on once a positive count is seen outside the target region.
 */
package com.talvelor.sideslip;

import android.content.Context;

import com.talvelor.report.EdgeWeatherActiveReport;
import com.talvelor.report.WeatherShortcutsActReport;
import com.talvelor.sideslip.data.FeedCounter;
import com.talvelor.sideslip.data.LocationProvider;
import com.talvelor.sideslip.feed.OFeedHelper;
import com.talvelor.sideslip.feed.loader.FeedRegionHelper;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.util.LockUtils;

final class ActiveReportTask implements Runnable {
    private SlideSlipService service;

    ActiveReportTask(SlideSlipService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Context applicationContext = this.service.getApplicationContext();
        SideSlipPreferences.getInstance();
        // Defaults to true, so the first run reports entrance type 3; later runs report 2 once the
        // flag is saved as false below.
        boolean firstReport = SideSlipPreferences.getBoolean("side_first_active_report", true);
        SideSlipManager.getInstance();
        boolean notifyEnabled = SideSlipManager.getInstance().getLocationProvider().isNotifyEnabled();
        OFeedHelper.OGC_FEED_OPEN_STATUS status;
        // The test feed log flag forces OPEN and skips all other checks.
        if (FeedRegionHelper.isTestFeedLogEnabled()) {
            status = OFeedHelper.OGC_FEED_OPEN_STATUS.OPEN;
        } else {
            SideSlipManager.getInstance();
            // A zero count is checked before the region, so it gives the cloud-setting status even
            // in a target region.
            if (SideSlipManager.getInstance().getFeedCounter().getFeedCount() == 0) {
                status = OFeedHelper.OGC_FEED_OPEN_STATUS.CLOSED_BECAUSE_OF_CLOUD_SETTING;
            } else if (FeedRegionHelper.isTargetRegion(applicationContext)) {
                status = OFeedHelper.OGC_FEED_OPEN_STATUS.OPEN;
            } else {
                SideSlipManager.getInstance();
                int feedCount = SideSlipManager.getInstance().getFeedCounter().getFeedCount();
                SideSlipPreferences.getInstance();
                // When the switch is already set, the count is forced to 1 and the status is OPEN;
                // otherwise a positive count latches the switch for later runs.
                if (SideSlipPreferences.getBoolean("content_switch_enabled", false)) {
                    feedCount = 1;
                } else if (feedCount > 0) {
                    // Remember that the content switch was turned on once.
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveBoolean("content_switch_enabled", true);
                }
                status = feedCount > 0 ? OFeedHelper.OGC_FEED_OPEN_STATUS.OPEN : OFeedHelper.OGC_FEED_OPEN_STATUS.CLOSED_BECAUSE_OF_PROBABILITY;
            }
        }
        int reason;
        // OPEN maps to 0, probability to 1 and cloud setting to 3; any other status also gives 0.
        switch (status) {
            case OPEN:
                reason = 0;
                break;
            case CLOSED_BECAUSE_OF_PROBABILITY:
                reason = 1;
                break;
            case CLOSED_BECAUSE_OF_CLOUD_SETTING:
                reason = 3;
                break;
            default:
                reason = 0;
                break;
        }
        EdgeWeatherActiveReport edgeWeatherActiveReport = new EdgeWeatherActiveReport();
        edgeWeatherActiveReport.addParam("entrancetype", String.valueOf(firstReport ? 3 : 2));
        edgeWeatherActiveReport.addParam("notify", String.valueOf(notifyEnabled ? 1 : 0));
        // Derived from the reason, so ogc_show is 1 exactly when the reason is 0.
        edgeWeatherActiveReport.addParam("ogc_show", reason == 0 ? "1" : "0");
        edgeWeatherActiveReport.addParam("ogc_reason", String.valueOf(reason));
        edgeWeatherActiveReport.send(true);
        // The flag is cleared only after the send call returns, so an exception before this point
        // leaves the next run reporting as first.
        if (firstReport) {
            SideSlipPreferences.getInstance();
            SideSlipPreferences.saveBoolean("side_first_active_report", false);
        }
        WeatherShortcutsActReport weatherShortcutsActReport = new WeatherShortcutsActReport();
        // remain is 1 when LockUtils reports availability, otherwise 0.
        if (LockUtils.isAvailable()) {
            weatherShortcutsActReport.setRemain((byte) 1).send(true);
        } else {
            weatherShortcutsActReport.setRemain((byte) 0).send(true);
        }
    }
}
