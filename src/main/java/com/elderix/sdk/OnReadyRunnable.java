/*
 * Finishes a successful asynchronous load on the request's handler, in the same way as the
 * synchronous branch of requestAd. When loadView succeeds it reports result 1 and calls onReady;
 * otherwise it reports 15 and calls onError with code 102.
 */
package com.elderix.sdk;

import com.elderix.sdk.util.Logger;

final class OnReadyRunnable implements Runnable {
    private AdLoadHandler listener;

    OnReadyRunnable(final AdLoadHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.listener.request.loadView()) {
            this.listener.request.reportRequest(1, this.listener.request.startTime, this.listener.request.serialNo, this.listener.request.appSession);
            this.listener.request.onReady();
        } else {
            Logger.debug(this.listener.request.tag, this.listener.request + " load View failed");
            this.listener.request.reportRequest(15, this.listener.request.startTime, this.listener.request.serialNo, this.listener.request.appSession);
            this.listener.request.onError(AbstractAdRequest.buildError(this.listener.request.placement, 102, this.listener.request.test));
        }
    }
}
