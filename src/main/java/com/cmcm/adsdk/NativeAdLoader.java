/*
 * Base class for native ad loaders. Subclasses implement requestAd and report results through the
 * notify methods, which forward to the listener only when one is set.
 */
package com.cmcm.adsdk;

import com.cmcm.adsdk.nativead.INativeReqeustCallBack;
import com.cmcm.ads.api.AdLoader;
import com.cmcm.ads.api.NativeAd2;

import java.util.List;

public abstract class NativeAdLoader implements AdLoader {

    public INativeReqeustCallBack listener;

    public abstract void requestAd(String adType);

    public final void notifyAdLoaded(String adType) {
        if (listener != null) {
            listener.adLoaded(adType);
        }
    }

    public final void notifyAdFailed(String adType, String error) {
        if (listener != null) {
            listener.adFailedToLoad(adType, error);
        }
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    @Override
    public NativeAd2 peekAd() {
        return null;
    }

    @Override
    public List<NativeAd2> getAdList(int maxCount) {
        return null;
    }
}
