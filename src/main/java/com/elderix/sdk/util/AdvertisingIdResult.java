/*
 * A plain mutable holder filled by AdvertisingIdLoader; both public fields are set by the
 * constructor.
 */
package com.elderix.sdk.util;

/**
 * The device's advertising id and whether the user limits ad tracking.
 */
public final class AdvertisingIdResult {
    public String advertisingId;
    public boolean trackingLimited;

    public AdvertisingIdResult(String advertisingId, boolean trackingLimited) {
        this.advertisingId = advertisingId;
        this.trackingLimited = trackingLimited;
    }
}
