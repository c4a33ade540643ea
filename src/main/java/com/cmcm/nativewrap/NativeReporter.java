/*
 * Implements the SDK's AdReportCallback by logging one debug line for each show or click, with the
 * position id, result code, package and placement; the ad object itself is never logged and
 * nothing is sent anywhere.
 */
package com.cmcm.nativewrap;

import android.util.Log;

import com.cmcm.adsdk.AdReportCallback;

/**
 * The app's reporter for the mediation SDK: writes each show and click to the log.
 */
public final class NativeReporter implements AdReportCallback {
    private static final String TAG = "NativeReporter";

    @Override
    public void reportShow(String posId, int reportResult, String reportPkgName, Object ad_object, String placementId) {
        Log.d(TAG, "show posid=" + posId + " res=" + reportResult + " pkg=" + reportPkgName + " placement=" + placementId);
    }

    @Override
    public void reportClick(String posId, int reportResult, String reportPkgName, Object ad_object, String placementId) {
        Log.d(TAG, "click posid=" + posId + " res=" + reportResult + " pkg=" + reportPkgName + " placement=" + placementId);
    }
}
