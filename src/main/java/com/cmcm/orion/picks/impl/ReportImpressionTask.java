package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;

/**
 * Report impression task.
 */
final class ReportImpressionTask implements Runnable {
    private BannerAdLoader controller;
    private AdItem adData;

    /**
     * Construct current task.
     *
     * @param owner The owner controller.
     * @param data The ad data to report.
     */
    ReportImpressionTask(BannerAdLoader owner, AdItem data) {
        this.controller = owner;
        this.adData = data;
    }

    @Override
    public final void run() {
        // placementId is read when the task runs, not when it is built. The report uses the
        // controller's value at that moment.
        AdReportSender.reportImpression(
                controller.placementId, adData, null);
    }
}
