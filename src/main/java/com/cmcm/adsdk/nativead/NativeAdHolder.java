/*
 * Wraps one config item of a position: loadAd hands the item to its Adapter with this holder as
 * the callback. Loaded ads are kept in a list, and each result is passed to the load listener
 * under the item's name, which AdLoaderBase counts. getAd hands out the kept ads one at a time.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.cmcm.adsdk.adapter.AbstractNativeLoader;
import com.cmcm.adsdk.adapter.Adapter;
import com.cmcm.adsdk.base.AdInfo;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One configured source of a position: it loads through its Adapter, keeps the ads it returned
 * and tells the load listener under the source's name.
 */
public final class NativeAdHolder extends AbstractNativeLoader {
    private final ConfigItem configItem;
    private final Adapter adapter;
    private final List<AdInfo> ads = new ArrayList<>();

    public NativeAdHolder(Context context, String adPosId, String juhePosId, String adPlatform,
            ConfigItem configItem, Adapter adapter) {
        // The holder is set up with the item's third-party placement and the aggregated position
        // id; the adPosId and adPlatform arguments are not kept.
        super(context, configItem.placement, juhePosId);
        this.configItem = configItem;
        this.adapter = adapter;
    }

    public void loadAd() {
        adapter.loadAd(context, configItem, this);
    }

    public void onAdLoaded(AdInfo ad) {
        // The lock pairs with getAd, so an ad arriving on a worker thread cannot interleave with a
        // removal.
        synchronized (ads) {
            ads.add(ad);
        }
        if (listener != null) {
            // The listener is told once per loaded ad, so an Adapter that delivers several ads
            // reports several results.
            listener.adLoaded(configItem.name);
        }
    }

    public void onAdFailed(String error) {
        if (listener != null) {
            listener.adFailedToLoad(configItem.name, error);
        }
    }

    public void onAdClicked(AdInfo ad) {
        if (cacheListener != null) {
            cacheListener.onAdClick(ad);
        }
    }

    @Override
    public AdInfo getAd() {
        synchronized (ads) {
            // Expired ads are pruned before the list is checked, so an empty answer also covers a
            // list holding only stale ads.
            removeExpiredAds(ads);
            // Hands out the oldest remaining ad and removes it, so each ad is given out at most
            // once; returns null when nothing is left.
            return ads.isEmpty() ? null : ads.remove(0);
        }
    }
}
