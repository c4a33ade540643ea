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

    /**
     * Binds the ad ID service, reads the ID and tracking flag, and unbinds. Every path ends by
     * setting fetchDone and notifying waiters so no caller stays blocked.
     */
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
        String str = null;
        try {
            // A connection is read at most once. A second use throws and is treated like any
            // failed read.
            if (bindAdIdService.consumed) {
                throw new IllegalStateException();
            }
            bindAdIdService.consumed = true;
            // take() blocks until onServiceConnected delivers the binder.
            advertisingIdProxy = (AdvertisingIdProxy) AdvertisingIdHelper.asAdInterface(bindAdIdService.binderQueue.take());
            str = advertisingIdProxy.getId();
            isLimitAdTracking = advertisingIdProxy.isLimitAdTracking();
        } catch (Exception e2) {
            isLimitAdTracking = false;
        } finally {
            try {
                // Unbinding in finally releases the service even when reading failed.
                context.unbindService(bindAdIdService);
            } catch (IllegalArgumentException e3) {
            }
        }
        // An empty or failed read keeps the previous ID and flag and leaves the stored ID as it
        // is.
        if (!TextUtils.isEmpty(str)) {
            this.owner.advertisingId = str;
            this.owner.limitAdTracking = isLimitAdTracking;
            PrefUtils.saveAdvertisingId(str);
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
