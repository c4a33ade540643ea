package com.cmcm.adsdk.adapter;

import com.cmcm.ads.api.NativeAd2;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.ap;
import com.facebook.ads.as;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FacebookNativeLoader
        extends BaseAdapter2
        implements as {
    public NativeAdCallback listener;
    public ap adPool;
    public Map<String, Object> params;



    @Override
    public final void iG() {
        // The size is read once, so one call returns at most that many ads; the counter in adPool
        // is not reset here and keeps advancing across calls.
        int size = adPool.f.size();
        List<NativeAd2> nativeAds = new ArrayList<NativeAd2>();
        NativeAd nd;
        for (int i = 0;i < size;i++) {
            // take the next ad in rotation; an ad handed out a second time is copied
            if (adPool.f.size() == 0) {
                nd = null;
            } else {
                int index = adPool.g;
                adPool.g = index + 1;
                // With 3 ads and the counter at 4, this picks element 1 and, because 4 >= 3, hands
                // out a copy.
                nd = adPool.f.get(index % adPool.f.size());
                if (index >= adPool.f.size()) {
                    nd = new NativeAd(nd);
                }
            }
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
    public final void a(AdError adError) {
        listener.onNativeAdFailed(adError.toString());
    }

}
