/*
 * Runs on a background thread to bind the advertising ID service, read the ID and the
 * limit-tracking flag through the proxy, and publish them to the owning AdvertisingIdHelper. Both
 * the bind-failure path and the normal path end by setting fetchDone and calling notifyAll on the
 * shared string lock, which wakes callers blocked in getAdvertisingId.
 */
package com.cmcm.orion.utils.internal.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.util.PrefUtils;

final class FetchRunnable implements Runnable {
    private AdvertisingIdHelper owner;

    FetchRunnable(AdvertisingIdHelper adIdHelper) {
        this.owner = adIdHelper;
    }

    public final void run() {
        Context context = AdSdkManager.getContext();
        AdServiceConnection bindAdIdService = AdvertisingIdHelper.bindAdIdService(context);
        if (bindAdIdService == null) {
            try {
                synchronized ("AdvertisingIdHelper") {
                    this.owner.fetchDone = true;
                    "AdvertisingIdHelper".notifyAll();
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        AdvertisingIdProxy advertisingIdProxy;
        boolean isLimitAdTracking;
        String advertisingId = null;
        try {
            if (bindAdIdService.consumed) {
                throw new IllegalStateException();
            }
            bindAdIdService.consumed = true;
            // take blocks until onServiceConnected puts the binder, so this thread waits for the
            // connection. Any failure here leaves advertisingId null.
            advertisingIdProxy = (AdvertisingIdProxy) AdvertisingIdHelper.asAdInterface(bindAdIdService.binderQueue.take());
            advertisingId = advertisingIdProxy.getId();
            isLimitAdTracking = advertisingIdProxy.isLimitAdTracking();
        } catch (Exception e) {
            isLimitAdTracking = false;
        } finally {
            try {
                // Unbinds whether or not the read succeeded; an IllegalArgumentException is
                // ignored.
                context.unbindService(bindAdIdService);
            } catch (IllegalArgumentException e) {
            }
        }
        // Only a non-empty ID replaces the fields and is saved; otherwise getAdvertisingId falls
        // back to the stored one.
        if (!TextUtils.isEmpty(advertisingId)) {
            this.owner.advertisingId = advertisingId;
            this.owner.limitAdTracking = isLimitAdTracking;
            PrefUtils.saveAdvertisingId(advertisingId);
        }
        try {
            synchronized ("AdvertisingIdHelper") {
                this.owner.fetchDone = true;
                "AdvertisingIdHelper".notifyAll();
            }
        } catch (Exception e) {
        }
    }
}
