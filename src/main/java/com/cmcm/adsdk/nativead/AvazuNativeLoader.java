/*
 * Loads single native ads from the Avazu network and keeps the latest one in mCacheNativeAd.
 * loadAd checks the configured id and SDK state, then either hands back an unexpired cached ad or
 * builds extras, copies them onto a MapNativeAd and starts an AdvancedNativeAd request. The
 * network answers through NativeAdLoadListenerAdapter, which calls back into onNativeAdLoaded or
 * onNativeAdFailed, and these forward to the BaseNativeLoader reporting methods. getAd then hands
 * the cached ad out once and clears it.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.adapter.AvazuNativeAdapter;
import com.cmcm.adsdk.adapter.MapNativeAd;
import com.cmcm.adsdk.adapter.NativeAdCallback;
import com.cmcm.adsdk.adapter.NativeAdLoadListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativesdk.ad.common.AdSdk;
import nativesdk.ad.nt.AdvancedNativeAd;

public class AvazuNativeLoader extends BaseNativeLoader implements NativeAdCallback {
    private static final String LOG_TAG = "AvazuNativeLoader";
    /**
     * Set on each successful load and cleared when getAd hands the ad out, so each loaded ad is
     * returned at most once.
     */
    private NativeAd2 mCacheNativeAd;
    private String mUniId;

    /**
     * The list overload has an empty body; results arrive through the single-ad overload below.
     */
    @Override
    public void onNativeAdLoaded(List<NativeAd2> nativeAds) {
    }

    protected AvazuNativeLoader(Context context, String positionId, String uniId, String provider) {
        super(context, positionId, provider);
        this.mUniId = uniId;
    }

    @Override
    public void loadAds(int count) {
        loadAd();
    }

    @Override
    public void loadAd() {
        // An empty id fails before the SDK is checked, and an uninitialised SDK fails without any
        // request.
        if (TextUtils.isEmpty(this.mUniId)) {
            onLoadFailed("ssp adtype configured incorrectly");
        } else if (AdSdk.isInited(this.mContext)) {
            // An unexpired cached ad is reported again without a network request and stays cached
            // until getAd takes it.
            if (this.mCacheNativeAd == null || this.mCacheNativeAd.hasExpired()) {
                log("start load avazu");
                new AvazuNativeAdapter();
                Map<String, Object> extras = getLoadExtras();
                try {
                    MapNativeAd nativeAd = new MapNativeAd(this.mContext, extras);
                    // Each value goes through the extras map built by getLoadExtras; the casts
                    // must match the types put there, for example report_res as Integer and
                    // cache_time as Long.
                    String placementId = (String) nativeAd.extras.get("placementid");
                    nativeAd.setPlacementId(placementId);
                    nativeAd.setJuhePosid((String) nativeAd.extras.get("juhe_posid"));
                    nativeAd.setReportRes((Integer) nativeAd.extras.get("report_res"));
                    nativeAd.setReportPkgName((String) nativeAd.extras.get("report_pkg_name"));
                    nativeAd.setCacheTime((Long) nativeAd.extras.get("cache_time"));
                    AdvancedNativeAd advancedNativeAd = new AdvancedNativeAd(nativeAd.context, placementId);
                    advancedNativeAd.setAdListener(new NativeAdLoadListenerAdapter(this, nativeAd));
                    advancedNativeAd.load(1);
                } catch (Exception e) {
                    new StringBuilder("load ad error : internal error").append(e.getMessage());
                    onNativeAdFailed("avazu request extras parser exception");
                }
                return;
            }
            onLoadSuccess(this.mCacheNativeAd);
        } else {
            onLoadFailed("sdk not init");
        }
    }

    private Map<String, Object> getLoadExtras() {
        Map<String, Object> extras = new HashMap();
        extras.put("placementid", this.mUniId);
        extras.put("juhe_posid", this.mPositionId);
        extras.put("report_res", Integer.valueOf(8010));
        extras.put("report_pkg_name", "com.avazu.ad");
        long cacheTime = AdConfig.getCacheTime("av");
        // Zero from AdConfig means no configured time, so 1800000 is used instead.
        if (cacheTime == 0) {
            cacheTime = 1800000;
        }
        extras.put("cache_time", Long.valueOf(cacheTime));
        return extras;
    }

    @Override
    public NativeAd2 getAd() {
        NativeAd2 nativeAd = null;
        // Handing the ad out clears the cache, so a second call without a new load returns null.
        if (this.mCacheNativeAd != null && !this.mCacheNativeAd.hasExpired()) {
            nativeAd = this.mCacheNativeAd;
            this.mCacheNativeAd = null;
        }
        if (nativeAd == null) {
            log("get ad : nativeAd is null");
        } else {
            log("get ad : nativeAd title is " + nativeAd.getAdTitle());
        }
        return nativeAd;
    }

    @Override
    public List<NativeAd2> getAdList(int count) {
        List<NativeAd2> nativeAdList = null;
        NativeAd2 nativeAd = getAd();
        // Null rather than an empty list is returned when no ad is available.
        if (nativeAd != null) {
            nativeAdList = new ArrayList();
            nativeAdList.add(nativeAd);
        }
        return nativeAdList;
    }

    @Override
    public void onNativeAdLoaded(NativeAd2 nativeAd) {
        // The ad is cached before onLoadSuccess runs, so code reacting to that success can already
        // fetch it through getAd.
        this.mCacheNativeAd = nativeAd;
        onLoadSuccess(nativeAd);
        log("load ad success");
    }

    @Override
    public void onNativeAdFailed(String errorCode) {
        onLoadFailed(errorCode);
        log("load ad failed : errorCode " + errorCode);
    }

    @Override
    public void onNativeAdClick(NativeAd2 nativeAd) {
        log("ad click");
        onAdClicked(nativeAd);
    }

    private void log(String msg) {
    }
}
