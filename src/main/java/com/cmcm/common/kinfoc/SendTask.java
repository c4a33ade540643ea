/*
 * Flushes the force cache whenever caching is on and a network is up, and flushes the normal cache
 * only on Wi-Fi.
 */
package com.cmcm.common.kinfoc;

import com.talvelor.util.AppUtils;

final class SendTask implements Runnable {
    private SendScheduler scheduler;

    SendTask(SendScheduler sendScheduler) {
        this.scheduler = sendScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.scheduler.owner.cacheEnabled && AppUtils.isNetworkAvailable(this.scheduler.owner.mContext)) {
            this.scheduler.owner.flushCache(true);
            if (AppUtils.isWifi(this.scheduler.owner.mContext)) {
                this.scheduler.owner.flushCache(false);
            }
        }
        // The flag is cleared even when nothing was flushed, so the next scheduler run can queue a
        // new task.
        this.scheduler.scheduled = false;
    }
}
