/*
 * AdMob interstitial adapter that is its own AdListener: loadAd builds a new InterstitialAd for
 * item.placement and sends a default request, and AdMob's callbacks become holder calls. The
 * wrapper made on load is told of an impression when the ad is opened.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.adsdk.nativead.NativeAdHolder;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial source ("abi"): loads the configured ad unit and hands the loaded ad to the
 * holder as an AdmobInterstitialAdWrapper.
 */
public final class AdmobInterstitialAdapter extends AdListener implements Adapter {
    public String mAdTypeName;
    public InterstitialAd mInterstitialAd;
    private NativeAdHolder holder;
    private AdmobInterstitialAdWrapper ad;

    @Override
    public void loadAd(Context context, ConfigItem item, NativeAdHolder holder) {
        // Stored first, since every later callback reports to this holder.
        this.holder = holder;
        mAdTypeName = item.name;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(item.placement);
        mInterstitialAd.setAdListener(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {
        // A new wrapper for each load; onAdOpened reports to the latest one.
        ad = new AdmobInterstitialAdWrapper(this);
        holder.onAdLoaded(ad);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The AdMob int code is passed on as text, so 3 becomes "3".
        holder.onAdFailed(String.valueOf(errorCode));
    }

    // AdMob reports the interstitial being shown as opened.
    @Override
    public void onAdOpened() {
        // Skipped when nothing has loaded yet.
        if (ad != null) {
            ad.onImpression();
        }
    }
}
