/*
 * Loads native ads through Facebook's NativeAdsManager for one or more comma-separated placement
 * ids, and keeps the results in a pool that callers drain in batches. loadAds posts work to a
 * background handler. That work builds one FacebookNativeLoader per placement, with this object as
 * its listener, and starts each load. Batches arrive in onNativeAdLoaded(List), which appends them
 * to the pool and reports success with the first ad. getAdList passes the pool to
 * removeExpiredAds, then hands out and removes up to the requested count.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.adapter.FacebookNativeLoader;
import com.cmcm.adsdk.adapter.NativeAdCallback;
import com.cmcm.adsdk.util.BackgroundExecutor;
import com.cmcm.adsdk.util.PlacementUtil;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBNativeListLoader extends BaseNativeLoader implements NativeAdCallback {

    private static final String TAG = "FBNativeListLoader";

    /**
     * Stays null when the constructor gets an empty string, which makes loadAds fail at once.
     */
    public String[] placementIds = null;
    /**
     * Every use in this class after construction synchronizes on the list itself, because
     * callbacks and getAdList both touch it.
     */
    private List<NativeAd2> mAdPool = new ArrayList<NativeAd2>();

    /**
     * Overwritten on each pass of the placement loop, so it holds the start time of the last load
     * started.
     */
    long mLoadStartTime;

    public FBNativeListLoader(Context context, String cmAdName, String placementIds, String pId) {
        super(context, cmAdName, pId);
        mAdPool = new ArrayList<>();
        if (!TextUtils.isEmpty(placementIds)) {
            // For example, "a,b" gives two placements, and each is loaded by its own
            // NativeAdsManager.
            this.placementIds = placementIds.split(",");
        }
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void loadAds(final int loadSize) {
        if (placementIds == null) {
            String msg = "ssp adtype configured incorrectly";
            onLoadFailed(msg);
        } else {
            BackgroundExecutor.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (String placementId : placementIds) {
                        FacebookNativeLoader loader = new FacebookNativeLoader();
                        Map<String, Object> extras = getLoadExtras(placementId, loadSize);
                        loader.listener = FBNativeListLoader.this;
                        loader.params = extras;
                        // The id and count are read back from the extras map, so the manager uses
                        // exactly what the loader's params describe.
                        String fbPlacementId = (String) extras.get("placementid");
                        int count = (Integer) extras.get("load_size");
                        loader.adPool = new NativeAdsManager(mContext, fbPlacementId, count);
                        loader.adPool.setListener(loader);

                        // start loading the requested number of ads without media caching
                        NativeAdsManager manager = loader.adPool;
                        EnumSet<NativeAd.MediaCacheFlag> flags = EnumSet.of(NativeAd.MediaCacheFlag.NONE);
                        manager.loadAds(flags);
                        mLoadStartTime = System.currentTimeMillis();
                    }

                }
            });
        }
    }

    final Map<String, Object> getLoadExtras(String placementId, int loadSize) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("placementid", placementId);
        extras.put("juhe_posid", mPositionId);
        long interval = AdConfig.getCacheTime("fb");
        // A configured cache time of 0 falls back to one hour (3,600,000 ms).
        if (interval == 0) {
            interval = 3600000L;
        }
        extras.put("cache_time", interval);
        extras.put("report_res", 3000);
        extras.put("report_pkg_name", PlacementUtil.toPlacementId(getAdTypeName()));
        extras.put("load_size", loadSize);
        return extras;
    }

    @Override
    public void onNativeAdLoaded(NativeAd2 ad) {
    }

    @Override
    public void onNativeAdFailed(String msg) {
        onLoadFailed(msg);
    }

    @Override
    public void onNativeAdClick(NativeAd2 ad) {
        onAdClicked(ad);
    }

    // FB Interface
    @Override
    public void onNativeAdLoaded(List<NativeAd2> ads) {

        // An empty or null batch is reported as a no-fill failure, and nothing is pooled.
        if (ads == null || ads.isEmpty()) {
            onNativeAdFailed("fb no fill");
            return;
        }

        synchronized (mAdPool) {
            mAdPool.addAll(ads);
        }
        if (!ads.isEmpty()) {
            onLoadSuccess(ads.get(0));
        }
    }

    @Override
    public NativeAd2 getAd() {
        // Always returns null; ads from this loader are only handed out through getAdList.
        return null;
    }

    @Override
    public List<NativeAd2> getAdList(int count) {
        List<NativeAd2> list = new ArrayList<>();

        synchronized (mAdPool) {
            removeExpiredAds(mAdPool);
            if (!mAdPool.isEmpty()) {
                int size = mAdPool.size();
                // For example, a count of 5 with 3 pooled ads returns 3 ads, and a count of 0 or
                // less returns an empty list.
                int min = Math.min(count, size);
                for (int i = 0; i < min; i++) {
                    NativeAd2 ad = mAdPool.get(i);
                    ad.setReUseAd();
                    list.add(ad);
                }
            }
            // Handed-out ads leave the pool, so the same ad is never returned by two calls.
            mAdPool.removeAll(list);
        }
        return list;
    }
}
