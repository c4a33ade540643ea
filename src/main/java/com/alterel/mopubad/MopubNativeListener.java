/*
 * Callbacks a MoPub requester's client implements; MopubNetworkListener passes the load and fail
 * results to whichever instance is set.
 */
package com.alterel.mopubad;

import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeResponse;

/**
 * Result of a MoPub native request, and clicks on its ad.
 */
public interface MopubNativeListener {
    void onNativeFail(NativeErrorCode errorCode);

    void onNativeLoad(NativeResponse response);

    void onNativeClick();
}
