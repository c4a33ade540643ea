/*
 * Runs on the main thread to set fetchDone and wake waiting callers, which can happen before
 * FetchRunnable has finished.
 */
package com.cmcm.orion.utils.internal.advertising;

final class NotifyRunnable implements Runnable {
    private AdvertisingIdHelper owner;

    NotifyRunnable(AdvertisingIdHelper adIdHelper) {
        this.owner = adIdHelper;
    }

    public final void run() {
        try {
            synchronized ("AdvertisingIdHelper") {
                this.owner.fetchDone = true;
                "AdvertisingIdHelper".notifyAll();
            }
        } catch (Exception e) {
        }
    }
}
