/*
 * Runnable that reads the advertising id through AppInitializer's context and copies the id and
 * the tracking flag into a shared holder.
 */
package com.alterel.gaid;

import android.util.Log;

import com.alterel.AppInitializer;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Asks the advertising-id service for the id and stores what it gets in the holder; a failure
 * leaves the holder as it was.
 */
public final class AdvertisingIdFetcher implements Runnable {
    private final AdvertisingIdHolder holder;

    public AdvertisingIdFetcher(AdvertisingIdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // This call blocks and refuses to run on the main thread, so run must execute on a
            // worker thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppInitializer.getContext());
            if (info != null && info.getId() != null) {
                // The flag is written before the id, so a reader that sees the new id also sees
                // its flag.
                holder.limitAdTracking = info.isLimitAdTrackingEnabled();
                holder.advertisingId = info.getId();
            }
        } catch (Exception e) {
            Log.d("AdvertisingIdFetcher", "no advertising id: " + e.getMessage());
        }
    }
}
