/*
 * Passes show and click reports to one app-wide reporter, set through setReporter. Until a
 * reporter is set, reports are dropped.
 */
package com.cmcm.adsdk.nativead;

import com.cmcm.adsdk.AdReportCallback;

import java.util.Map;

/**
 * Hands ad show and click reports of the mediation SDK to the reporter the app sets.
 */
public final class ReportHelper {
    /**
     * Created eagerly, so getInstance needs no locking and always returns the same object.
     */
    private static final ReportHelper instance = new ReportHelper();
    private AdReportCallback reporter;

    public static ReportHelper getInstance() {
        return instance;
    }

    public void setReporter(AdReportCallback reporter) {
        this.reporter = reporter;
    }

    public void reportShow(String posId, int reportResult, String pkgName, Object adObject, String placementId,
                           Map<String, String> extras) {
        // The extras argument is not forwarded; the reporter gets the five fields it takes.
        if (reporter != null) {
            reporter.reportShow(posId, reportResult, pkgName, adObject, placementId);
        }
    }

    public void reportClick(String posId, int reportResult, String pkgName, Object adObject, String placementId) {
        if (reporter != null) {
            reporter.reportClick(posId, reportResult, pkgName, adObject, placementId);
        }
    }
}
