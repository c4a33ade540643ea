/*
 * Reports native load results as AdInfo, singly or as a list, or failure as text.
 */
package com.cmcm.adsdk.adapter;

import com.cmcm.adsdk.base.AdInfo;

import java.util.List;

public interface NativeAdLoadCallback {
    void onNativeAdLoaded(AdInfo adInfo);

    void onNativeAdLoaded(List<AdInfo> list);

    void onNativeAdFailed(String str);
}
