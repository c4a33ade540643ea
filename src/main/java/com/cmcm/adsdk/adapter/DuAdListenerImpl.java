package com.cmcm.adsdk.adapter;

import com.cmcm.ads.api.NativeAd2;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

/**
 * Hands the DU SDK's load result to the loader that made the request: a fill reports the
 * request's ad as loaded, an error as a failure.
 */
public final class DuAdListenerImpl
        implements DuAdListener {
    private final NativeAdCallback callback;
    private final NativeAd2 nativeAd;

    public DuAdListenerImpl(NativeAdCallback callback, NativeAd2 nativeAd) {
        super();
        this.callback = callback;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(DuNativeAd ad) {
        callback.onNativeAdLoaded(nativeAd);
    }

    @Override
    public void onError(DuNativeAd ad, String error) {
        callback.onNativeAdFailed(error);
    }
}
