/*
 * Adapts Orion native ads to the NativeAdapter hooks, one instance per source key, such as cm or
 * cm_yh in NativeAdLoader. requestAd only records the placement id. loadAd then either reports
 * success at once from an unexpired cached ad, or starts an Orion load whose OrionLoadListener
 * adds the result to adCache. getAd and getAdList drop expired ads and take ads out of the cache
 * under its lock.
 */
package com.cmcm.nativewrap;

import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.NativeAdapter;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OrionAdLoader extends NativeAdapter {

    String mPosid;
    List<NativeAd2> adCache;
    /**
     * This key is reported with every load result and becomes the wrapped ads' type name.
     */
    public String sourceName;
    String placementId;

    public OrionAdLoader(String posid, String sourceName) {
        mPosid = posid;
        this.sourceName = sourceName;
        adCache = new ArrayList<>();
    }

    @Override
    public void requestAd(String sid) {
        placementId = sid;
    }

    @Override
    public void loadAd() {

        // If any unexpired ad is cached, success is reported without starting a new load.
        synchronized (adCache) {
            removeExpiredAds(adCache);
            // 只要有缓存就不请求
            if(adCache.size()>0) {
                notifyAdLoaded(sourceName);
                return;
            }


        }
        // If requestAd was never called, placementId is null and the load fails here with a text
        // reason.
        if (TextUtils.isEmpty(placementId)) {
            notifyAdFailed(sourceName, "placement id is empty");
        } else {
            // Each load uses a fresh Orion ad object with its own OrionLoadListener.
            com.cmcm.orion.picks.api.NativeAd2 ad = new com.cmcm.orion.picks.api.NativeAd2(placementId);
            ad.cancelLoad();
            ad.listener = new OrionLoadListener(this);
            ad.load();
        }
    }
    @Override
    public boolean isFirstPriority() {
        return false;
    }
    @Override
    public List<NativeAd2> getPropertyAds(int pro) {
        return null;
    }

    @Override
    public NativeAd2 getAd() {
        NativeAd2 ad = null;
        synchronized (adCache) {
            removeExpiredAds(adCache);
            if (!adCache.isEmpty()) {
                // The oldest cached ad is handed out first.
                ad = adCache.remove(0);
                ad.setReUseAd();
            }
            return ad;
        }
    }

    private static void removeExpiredAds(List<NativeAd2> ads) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        Iterator<NativeAd2> iterator = ads.iterator();
        NativeAd2 ad;
        while (iterator.hasNext()) {
            ad = iterator.next();
            if (ad.hasExpired()) {
                iterator.remove();
            }
        }
    }

    @Override
    public List<NativeAd2> getAdList(int size) {
        // Same rule as MopubAdLoader: up to size ads are taken from the front, and at least one
        // whenever any are cached.
        List<NativeAd2> ads = new ArrayList<>();
        synchronized (adCache) {
            removeExpiredAds(adCache);
            int cacheSize = adCache.size();
            NativeAd2 ad;
            for (int i = 0; i < cacheSize; i++) {
                ad = adCache.get(i);
                ad.setReUseAd();
                ads.add(ad);
                if (ads.size() >= size) {
                    break;
                }
            }
            adCache.removeAll(ads);
        }
        return ads;
    }

}
