/*
 * Delivers the load outcome: onAdLoaded if the host holds an ad when this runs, otherwise onFailed
 * with the stored code.
 */
package com.cmcm.orion.picks.api;

final class NotifyTask implements Runnable {
    private int errorCode;
    private NativeAd2 host;

    NotifyTask(NativeAd2 nativeAd, int code) {
        this.host = nativeAd;
        this.errorCode = code;
    }

    @Override
    public final void run() {
        if (this.host.ad != null) {
            this.host.listener.onAdLoaded(this.host);
        } else {
            this.host.listener.onFailed(this.errorCode);
        }
    }
}
