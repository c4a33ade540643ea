/*
 * Wraps one NativeAdLoader for a single placement. The constructor writes two request options into
 * the loader's config and pushes that config to the native manager. loadAdWithCallback then
 * installs a NativeAdListener and starts either a preload or a full load. The start time and load
 * type recorded here are read back by NativeAdListener when the result arrives.
 */
package com.alterel.screensave.newscreensaver;

import com.cmcm.adsdk.AdConfig2;
import com.cmcm.nativewrap.NativeAdLoader;
import com.drarivik.screensavernew.business.AdRequestCallback;

import java.util.ArrayList;

/**
 * 负责屏保插页广告的Load
 */
public final class AdLoader {

    /**
     * Created once in the constructor; NativeAdListener reaches the loaded ad through this field.
     */
    NativeAdLoader adManager;

    long mStartLoadTime;

    /**
     * Load mode reported with each result: 1 for a full load, 2 for a preload.
     */
    int mLoadType = 1;

    final String scenario;

    public AdLoader(String place) {
        scenario = place;
        /* 初始化广告SDK */
        adManager = new NativeAdLoader(place);
        /* 不使用FB缓存 */
        NativeAdLoader cacheLoader = adManager;
        // The config is created when absent so there is an object to write into; if its configMap
        // is null the option is not written.
        if (cacheLoader.adConfig == null) {
            cacheLoader.adConfig = new AdConfig2();
        }
        AdConfig2 cacheConfig = cacheLoader.adConfig;
        if (cacheConfig.configMap != null) {
            cacheConfig.configMap.put("key_fb_show_cache", false);
        }
        // Pushed after each change so the native manager gets the updated config.
        cacheLoader.mNativeAdManager.setRequestParams(cacheLoader.adConfig);
        /* 设置AdMob的内容URL */
        NativeAdLoader admobLoader = adManager;
        if (admobLoader.adConfig == null) {
            admobLoader.adConfig = new AdConfig2();
        }
        AdConfig2 admobConfig = admobLoader.adConfig;
        if (admobConfig.configMap != null) {
            admobConfig.configMap.put("content_url_for_admob", "http://www.adsvendor.example/google-robot.html");
        }
        admobLoader.mNativeAdManager.setRequestParams(admobLoader.adConfig);
    }

    final void disableAdTypes(ArrayList<String> list) {
        if (adManager != null) {
            adManager.mNativeAdManager.disableAdType(list);
        }
    }

    final void loadAdWithCallback(AdRequestCallback callback, boolean cacheOnly) {
        NativeAdLoader loader = adManager;
        // The listener is swapped under the loader's context lock, so the latest callback receives
        // the next result.
        NativeAdListener listener = new NativeAdListener(this, callback);
        synchronized (loader.mContext) {
            loader.listener = listener;
        }
        if (cacheOnly) {
            // Timestamp and type are set before the request so the listener can report elapsed
            // time; e.g. a result 800 ms later reports loadTime 800.
            mStartLoadTime = System.currentTimeMillis();
            mLoadType = 2;
            NativeAdLoader preloader = adManager;
            if (preloader.mNativeAdManager != null) {
                preloader.mNativeAdManager.preloadAd();
            }
        } else {
            mStartLoadTime = System.currentTimeMillis();
            mLoadType = 1;
            adManager.mNativeAdManager.loadAd();
        }
    }
}
