/*
 * Receives show and click reports for an ad, each with the same identifying arguments.
 */
package com.cmcm.adsdk;

public interface AdReportCallback {
    public void reportShow(String posId, int reportResult, String reportPkgName, Object ad_object, String placementId);
    public void reportClick(String posId, int reportResult, String reportPkgName, Object ad_object, String placementId);
}
