/*
 * Fetches the advertising id and limit-ad-tracking flag through Play services' AdvertisingIdClient
 * and wraps them in an AdvertisingIdResult, or returns null.
 */
package com.elderix.sdk.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id from Google Play services; null when the service can't be reached.
 * Blocks, so it runs off the main thread.
 */
public final class AdvertisingIdLoader {

    public AdvertisingIdResult load(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info == null ? null : new AdvertisingIdResult(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Throwable e) {
            // Throwable is caught, not just Exception, so a missing Play services library or any
            // service failure gives null instead of a crash.
            Logger.d("advertising id unavailable: %s", String.valueOf(e));
            return null;
        }
    }
}
