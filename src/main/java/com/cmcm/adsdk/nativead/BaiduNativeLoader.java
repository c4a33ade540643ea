/*
 * Loads single native ads from the Baidu DU network and keeps the latest one in mCacheNativeAd.
 * loadAd requires a Baidu config string in requestParams and a numeric slot id parsed from mUniId;
 * then it either reports an unexpired cached ad or initialises DuAdNetwork and starts a DuNativeAd
 * request. Results return through DuAdListenerImpl into onNativeAdLoaded or onNativeAdFailed,
 * which forward to BaseNativeLoader. getAd hands the cached ad out once and clears it, so the next
 * load has to fetch a new one.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.adsdk.AdConfig;
import com.cmcm.adsdk.adapter.BaiduNativeAdapter;
import com.cmcm.adsdk.adapter.DuAdListenerImpl;
import com.cmcm.adsdk.adapter.DuNativeAdAdapter;
import com.cmcm.adsdk.adapter.NativeAdCallback;
import com.duapps.ad.DuNativeAd;
import com.duapps.ad.base.DuAdNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduNativeLoader extends BaseNativeLoader implements NativeAdCallback {
    /**
     * Fallback cache time, used when AdConfig returns zero for this network.
     */
    private static final long CACHE_TIME = 7200000;
    /**
     * Marks an unparsed slot id; loadAd refuses to request while mSlotId holds it.
     */
    private static final int ERROR_ID = -1000;
    private static final String LOG_TAG = "BaiduNativeLoader";
    private NativeAd2 mCacheNativeAd;
    /**
     * Starts invalid and is overwritten by every loadAd that gets past the config checks.
     */
    private int mSlotId = ERROR_ID;
    private String mUniId;

    @Override
    public void onNativeAdLoaded(List<NativeAd2> nativeAds) {
    }

    protected BaiduNativeLoader(Context context, String positionId, String uniId, String provider) {
        super(context, positionId, provider);
        this.mUniId = uniId;
    }

    @Override
    public void loadAds(int number) {
        loadAd();
    }

    @Override
    public void loadAd() {
        // Without a Baidu config string the network cannot be initialised, so loading fails before
        // the id is checked.
        if (this.requestParams == null || TextUtils.isEmpty(this.requestParams.getBaiduConfig())) {
            onLoadFailed("ssp adtype configured incorrectly");
            return;
        }
        if (TextUtils.isEmpty(this.mUniId)) {
            onLoadFailed("ssp adtype configured incorrectly");
        } else {
            // The id is trimmed before parsing: " 1234 " gives 1234, while "abc" throws and falls
            // back to ERROR_ID.
            try {
                this.mSlotId = Integer.parseInt(this.mUniId.trim());
            } catch (NumberFormatException e) {
                this.mSlotId = ERROR_ID;
            }
            // An id that parses to -1000 is also rejected, because it equals the sentinel.
            if (this.mSlotId == ERROR_ID) {
                onLoadFailed("ssp adtype configured incorrectly");
                return;
            } else if (this.mCacheNativeAd == null || this.mCacheNativeAd.hasExpired()) {
                log("start load baidu");
                new BaiduNativeAdapter();
                Map<String, Object> extras = getLoadExtras();
                try {
                    DuNativeAdAdapter adapter = new DuNativeAdAdapter(this.mContext, extras);
                    String baiduConfig = (String) adapter.params.get("baidu_config");
                    // DuAdNetwork is initialised on every uncached load, before the DuNativeAd is
                    // created.
                    DuAdNetwork.init(adapter.context.getApplicationContext(), baiduConfig);
                    // Unboxing the Integer put by getLoadExtras; a missing or mistyped value
                    // throws and ends in the catch below.
                    int slotId = (Integer) adapter.params.get("placementid");
                    adapter.setPlacementId(String.valueOf(slotId));
                    adapter.setJuhePosid((String) adapter.params.get("juhe_posid"));
                    adapter.setReportRes((Integer) adapter.params.get("report_res"));
                    adapter.setReportPkgName((String) adapter.params.get("report_pkg_name"));
                    adapter.setCacheTime((Long) adapter.params.get("cache_time"));
                    // The ad object is kept on the adapter, and its listener gets both this loader
                    // and the adapter to route results back.
                    adapter.nativeAd = new DuNativeAd(adapter.context, slotId);
                    adapter.nativeAd.setMobulaAdListener(new DuAdListenerImpl(this, adapter));
                    adapter.nativeAd.load();
                } catch (Exception e) {
                    onNativeAdFailed("baidu request extras parser exception");
                }
                return;
            } else {
                // An unexpired cached ad is reported without a request and remains cached until
                // getAd takes it.
                onLoadSuccess(this.mCacheNativeAd);
                return;
            }
        }
    }

    private Map<String, Object> getLoadExtras() {
        Map<String, Object> extras = new HashMap();
        // Holds the slot id parsed in loadAd, so this must run after that parse.
        extras.put("placementid", Integer.valueOf(this.mSlotId));
        extras.put("juhe_posid", this.mPositionId);
        extras.put("report_res", Integer.valueOf(115));
        extras.put("report_pkg_name", "com.baidu.ad");
        long cacheTime = AdConfig.getCacheTime("bd");
        if (cacheTime == 0) {
            cacheTime = CACHE_TIME;
        }
        extras.put("cache_time", Long.valueOf(cacheTime));
        // The config is only added when requestParams exists; loadAd has already checked it is not
        // empty.
        if (this.requestParams != null) {
            extras.put("baidu_config", this.requestParams.getBaiduConfig());
        }
        return extras;
    }

    @Override
    public NativeAd2 getAd() {
        NativeAd2 nativeAd = null;
        // The cache is cleared when the ad is handed out, so each loaded ad is returned at most
        // once.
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
        // Null rather than an empty list is returned when nothing is cached, whatever count asks
        // for.
        if (nativeAd != null) {
            nativeAdList = new ArrayList();
            nativeAdList.add(nativeAd);
        }
        return nativeAdList;
    }

    @Override
    public void onNativeAdLoaded(NativeAd2 nativeAd) {
        // Caching first lets code reacting to onLoadSuccess fetch the ad with getAd.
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
