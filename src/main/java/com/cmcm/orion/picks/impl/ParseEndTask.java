/*
 * Delivers the end of a VAST parse to a PicksCallback: onDataReady with the model on success,
 * otherwise onDataFailed with the model, the error and the numeric code. VastParser posts it
 * through MainThreadExecutor. On failure the error must be non-null, because its code and message
 * are read first.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.InternalAdError;

final class ParseEndTask implements Runnable {
    private PicksCallback callback;
    private boolean success;
    private VastModel vastAd;
    private InternalAdError error;
    private int errorCode;

    ParseEndTask(boolean result, PicksCallback listener, VastModel vast, InternalAdError intAdError, int errorCode) {
        this.success = result;
        this.callback = listener;
        this.vastAd = vast;
        this.error = intAdError;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        if (success) {
            callback.onDataReady(vastAd);
        } else {
            new StringBuilder("vast:").append("xml parse fail ,error:").append(error.getErrorCode()).append(error.getErrorMessage());
            callback.onDataFailed(vastAd, error, errorCode);
        }
    }
}
