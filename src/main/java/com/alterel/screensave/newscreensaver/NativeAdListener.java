/*
 * Receives the SDK outcome for an AdLoader and filters the fetched ad by its required images. An
 * accepted ad becomes a NativeAdItem for the AdRequestCallback. Either way, a
 * ChargeAdSspLoadReport is sent with the placement, load type and elapsed time read from the
 * AdLoader.
 */
package com.alterel.screensave.newscreensaver;

import android.text.TextUtils;

import com.cmcm.ads.api.NativeAd2;
import com.cmcm.nativewrap.AdLoaderListener;
import com.cmcm.nativewrap.NativeAdLoader;
import com.drarivik.screensavernew.business.AdRequestCallback;
import com.talvelor.report.ChargeAdSspLoadReport;

/**
 * 向广告SDK加载广告后的回调监听
 */
final class NativeAdListener implements AdLoaderListener {

    private AdLoader loader;

    private AdRequestCallback callback;

    NativeAdListener(AdLoader loader, AdRequestCallback callback) {
        super();
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onLoaded() {
        NativeAdLoader adLoader = loader.adManager;
        NativeAd2 nativeAd2;
        if (adLoader.mNativeAdManager != null) {
            nativeAd2 = adLoader.mNativeAdManager.getAd();
        } else {
            nativeAd2 = null;
        }
        // Ads whose data is a Google native ad only need a cover image; all others need both icon
        // and cover URLs, or they are dropped.
        if (nativeAd2 != null) {
            if (nativeAd2.getAdData() instanceof com.google.android.gms.ads.formats.NativeAd) {
                if (TextUtils.isEmpty(nativeAd2.getAdCoverImageUrl())) {
                    nativeAd2 = null;
                }
            } else {
                if ((TextUtils.isEmpty(nativeAd2.getAdIconUrl()) || TextUtils
                        .isEmpty(nativeAd2.getAdCoverImageUrl()))) {
                    nativeAd2 = null;
                }
            }
        }
        // A rejected ad is passed to the caller as a failure.
        if (nativeAd2 != null) {
            callback.onLoaded(new NativeAdItem(nativeAd2.getAdIconUrl(),
                    nativeAd2.getAdCoverImageUrl(), nativeAd2.getAdTitle(), new AdWrapper(nativeAd2)));
        } else {
            callback.onFailed();
        }
        // Elapsed time since AdLoader recorded mStartLoadTime, cast to int milliseconds.
        int loadTime = (int) (System.currentTimeMillis() - loader.mStartLoadTime);
        // Success flag 1 is reported even when the ad was rejected above, since the SDK itself
        // reported a load.
        new ChargeAdSspLoadReport().setAdPosId(loader.scenario).setIfSuccess(1).setLoadType(loader.mLoadType).setLoadTime(loadTime).send(false);
    }

    @Override
    public final void onFailed(int i) {
        callback.onFailed();
        int loadTime = (int) (System.currentTimeMillis() - loader.mStartLoadTime);
        // Failure is reported with flag 2 and the SDK error code as error info.
        new ChargeAdSspLoadReport().setAdPosId(loader.scenario).setIfSuccess(2).setLoadType(loader.mLoadType).setLoadTime(loadTime).setErrorInfo(i).send(false);
    }
}
