/*
 * Base for ad sources: peekAd returns getAd, requestAd is ignored unless overridden, and
 * subclasses supply loadAd and getAd.
 */
package com.cmcm.adsdk;

import com.cmcm.ads.api.NativeAd2;

import java.util.List;

/**
 * An ad source NativeAdManager runs: requestAd gives it its placement, loadAd fetches, and
 * getAd/getAdList hand out what it has cached.
 */
public abstract class NativeAdapter extends NativeAdLoader {

    @Override
    public void requestAd(String placementId) {
    }

    public abstract void loadAd();

    public abstract NativeAd2 getAd();

    /**
     * Not first priority unless a subclass overrides this.
     */
    public boolean isFirstPriority() {
        return false;
    }

    public List<NativeAd2> getPropertyAds(int priority) {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @Override
    public NativeAd2 peekAd() {
        return getAd();
    }
}
