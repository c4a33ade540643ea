package com.cmcm.adsdk.adapter;

import com.cmcm.ads.api.NativeAd2;

import nativesdk.ad.common.adapter.INativeAdLoadListener;

/**
 * Hands the Avazu SDK's load result to the loader that made the request: a fill reports the
 * request's ad as loaded, an error as a failure.
 */
public final class NativeAdLoadListenerAdapter implements INativeAdLoadListener {
    private final NativeAdCallback callback;
    private final NativeAd2 nativeAd;

    public NativeAdLoadListenerAdapter(NativeAdCallback callback, NativeAd2 nativeAd) {
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded() {
        callback.onNativeAdLoaded(nativeAd);
    }

    @Override
    public void onError(String error) {
        callback.onNativeAdFailed(error);
    }
}
