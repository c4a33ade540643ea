/*
 * Adapts a MoPub native requester to the NativeAdapter hooks and keeps loaded ads in a cache it
 * shares with MopubListener. requestAd must run first: it records the placement id and creates the
 * requester, and without it loadAd does nothing. loadAd attaches a MopubListener, sets the
 * advertising id on the client metadata and issues the request, and the listener later adds the
 * result to adCache. getAd and getAdList drop expired entries and then take ads out of adCache,
 * holding its lock.
 */
package com.cmcm.nativewrap;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.alterel.gaid.AdvertisingIdHolder;
import com.alterel.mopubad.MopubNetworkListener;
import com.alterel.mopubad.MopubRequester;
import com.alterel.screensave.newscreensaver.NativeAdBaseContextWrapper;
import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.NativeAdapter;
import com.mopub.common.ClientMetadata;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.RequestParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MopubAdLoader extends NativeAdapter {

    /**
     * Most recent ad built by MopubListener, and the ad its click handling records against.
     */
    NativeAd2 currentAd;
    String posId;
    String placementId;
    private MopubRequester requester;
    /**
     * Used as the lock for every read or change of the cache, including MopubListener's
     * check-and-add.
     */
    List<NativeAd2> adCache;

    public MopubAdLoader(String posId) {
        adCache = new ArrayList<>();
        this.posId = posId;
    }

    @Override
    public void loadAd() {
        if (this.requester != null) {
            // A fresh listener on each call routes results into this loader's cache and currentAd.
            this.requester.listener = new MopubListener(this);
            MopubRequester request = this.requester;
            // Looper.prepare throws if the thread already has a Looper, so it runs only when
            // myLooper() is null.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            String adId = AdvertisingIdHolder.getInstance().advertisingId;
            adId.trim();
            boolean limitAdTracking = AdvertisingIdHolder.getInstance().limitAdTracking;
            ClientMetadata clientMetadata = ClientMetadata
                    .getInstance(request.mContext);
            // Advertising info is set only when an id is present, so an empty id leaves the client
            // metadata unchanged.
            if (!TextUtils.isEmpty(adId)) {
                // 处理空的情况；
                clientMetadata.setAdvertisingInfo(adId, limitAdTracking);
            }
            final RequestParameters build = new RequestParameters.Builder()
                    .location(null).keywords(null).build();
            // The MoPubNative is built once per requester and reused by later loadAd calls.
            if (request.moPubNative == null) {
                request.moPubNative = new MoPubNative(request.mContext, request.adUnitId,
                        new MopubNetworkListener(request));
            }
            request.moPubNative.makeRequest(build);
        }
    }

    @Override
    public NativeAd2 getAd() {
        // Returns the oldest unexpired ad and removes it from the cache, or returns null when none
        // remain.
        NativeAd2 ad = null;
        synchronized (adCache) {
            removeExpiredAds(adCache);
            if (!adCache.isEmpty()) {
                ad = adCache.remove(0);
                ad.setReUseAd();
            }
            return ad;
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

    /**
     * Removing through the iterator avoids ConcurrentModificationException, and callers already
     * hold the cache lock.
     */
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
        // Takes up to size ads from the front of the cache. With four cached ads and size 2, the
        // first two are returned and removed. Because the size check follows the add, a size of 0
        // or less still takes one ad when any is cached.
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
            // The ads are removed after the loop, so indices do not shift while it reads by
            // position.
            adCache.removeAll(ads);
        }
        return ads;
    }

    @Override
    public void requestAd(String sid) {
        placementId = sid;
        Context context = AppInitializer.getContext();
        // Only the first call creates a requester. Later calls update placementId, but the
        // requester keeps the sid it was first given.
        if (requester == null) {
            requester = new MopubRequester(new NativeAdBaseContextWrapper(context), sid);
        }
    }
}
