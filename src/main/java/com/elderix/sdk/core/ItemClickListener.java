/*
 * Adapts the event sink callbacks to an AdLoadListener: a delivered profile becomes onSuccess and
 * an error becomes onFailure, and a null listener drops both silently.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.model.AdProfile;

/**
 * Hands an asynchronous ad request's outcome to the caller's load listener: the ad, or the error
 * code.
 */
final class ItemClickListener implements EventSink {
    private AdServer adServer;
    private AdLoadListener listener;

    ItemClickListener(AdServer adServer, AdLoadListener listener) {
        this.adServer = adServer;
        this.listener = listener;
    }

    @Override
    public final void onEvent(String key, AdProfile profile) {
        // The key is not passed on; the listener gets only the profile.
        if (this.listener != null) {
            this.listener.onSuccess(profile);
        }
    }

    @Override
    public final void accept(Object data, int errorCode) {
        if (this.listener != null) {
            this.listener.onFailure(errorCode);
        }
    }
}
