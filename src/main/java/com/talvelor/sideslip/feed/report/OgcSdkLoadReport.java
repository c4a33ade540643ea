/*
 * Sends a feed report named cm_ogc_sdk_load with value 1.
 */
package com.talvelor.sideslip.feed.report;

/**
 * Upload OgcSdkLoadReport Event
 */

public final class OgcSdkLoadReport extends FeedReport {
    public OgcSdkLoadReport() {
        super("cm_ogc_sdk_load", (byte) 1);
    }
}
