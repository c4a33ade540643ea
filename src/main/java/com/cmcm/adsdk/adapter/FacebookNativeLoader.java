package com.cmcm.adsdk.adapter;

import com.cmcm.ads.api.NativeAd2;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FacebookNativeLoader
        extends BaseAdapter2
        implements NativeAdsManager.Listener {
    public NativeAdCallback listener;
    public NativeAdsManager adPool;
    public Map<String, Object> params;



    @Override
    public final void onAdsLoaded() {
        // The size is read once, so one call returns at most that many ads.
        int size = adPool.getUniqueNativeAdCount();
        List<NativeAd2> nativeAds = new ArrayList<NativeAd2>();
        NativeAd nd;
        for (int i = 0;i < size;i++) {
            // take the next ad in rotation; an ad handed out a second time is a copy
            nd = adPool.nextNativeAd();
            if (nd == null) {
                break;
            }
            nativeAds.add(new FacebookNativeAdWrapper(this, nd));
        }
        // The listener is called even when the list is empty.
        if (listener != null)
            listener.onNativeAdLoaded(nativeAds);
    }

    @Override
    public final void onAdError(AdError adError) {
        listener.onNativeAdFailed(adError.toString());
    }

}
