/*
 * Receives native load results, as one ad or a list, failures as text, and clicks.
 */
package com.cmcm.adsdk.adapter;

import com.cmcm.ads.api.NativeAd2;

import java.util.List;

public interface NativeAdCallback {
    void onNativeAdLoaded(NativeAd2 nativeAd);

    void onNativeAdLoaded(List<NativeAd2> list);

    void onNativeAdFailed(String str);

    void onNativeAdClick(NativeAd2 nativeAd);
}
