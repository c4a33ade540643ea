/*
 * Polls, on the request's handler, for SDK initialization during a load that started before init.
 * Each run calls requestAd once the SDK is initialized, fails with 104 once timeout ms have passed
 * since startTime, or reposts itself after the remaining time capped at 100 ms.
 */
package com.elderix.sdk;

import android.os.SystemClock;

import com.elderix.sdk.util.Logger;

final class AdTimeoutTask implements Runnable {
    private AbstractAdRequest request;

    AdTimeoutTask(final AbstractAdRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            if (!this.request.adManager.initialized) {
                long dt = SystemClock.elapsedRealtime() - this.request.startTime;
                if (dt >= this.request.timeout) {
                    this.request.failed = true;
                    Logger.debug(this.request.tag, this.request + "loadAd timeout: %s", String.valueOf(this.request.timeout));
                    this.request.onError(AbstractAdRequest.buildError(this.request.placement, 104, this.request.test));
                } else {
                    // For example, timeout 250 with 230 ms elapsed reposts after 20 ms, and with
                    // 100 ms elapsed reposts after 100 ms.
                    dt = this.request.timeout - dt;
                    if (100 <= dt) {
                        dt = 100;
                    }
                    this.request.handler.postDelayed(this.request.timeoutTask, dt);
                }
            } else {
                this.request.requestAd();
            }
        } catch (Exception e) {
            // An exception is logged and not rethrown, so the polling chain ends.
            Logger.e(e);
        }
    }
}
