/*
 * Passes MoPub's native network callbacks on to the listener field of one MopubRequester.
 */
package com.alterel.mopubad;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeResponse;

/**
 * Hands MoPub's results to the requester's current listener.
 */
public final class MopubNetworkListener implements MoPubNative.MoPubNativeNetworkListener {
    /**
     * Holds the requester rather than its listener, so each callback reads requester.listener
     * anew: a listener set or replaced after the request still hears the result.
     */
    private final MopubRequester requester;

    public MopubNetworkListener(MopubRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onNativeLoad(NativeResponse response) {
        // With no listener set, the result is dropped.
        if (requester.listener != null) {
            requester.listener.onNativeLoad(response);
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if (requester.listener != null) {
            requester.listener.onNativeFail(errorCode);
        }
    }
}
