/*
 * Facebook interstitial adapter that listens to its own InterstitialAd: load, error and click
 * callbacks go to the holder, and display of the interstitial marks the wrapper as shown.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.adsdk.nativead.NativeAdHolder;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook interstitial source ("fbi"): loads the configured placement and hands the loaded ad
 * to the holder as a FacebookInterstitialAdWrapper.
 */
public final class FacebookInterstitialAdapter implements Adapter, InterstitialAdListener {
    public String mAdTypeName;
    public InterstitialAd interstitialAd;
    private NativeAdHolder holder;
    private FacebookInterstitialAdWrapper ad;

    @Override
    public void loadAd(Context context, ConfigItem item, NativeAdHolder holder) {
        // Stored before loading so that the callbacks have a holder to report to.
        this.holder = holder;
        mAdTypeName = item.name;
        // A new InterstitialAd for each load, made for item.placement.
        interstitialAd = new InterstitialAd(context, item.placement);
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The holder gets Facebook's error message text.
        holder.onAdFailed(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad loaded) {
        // Wraps the adapter's own InterstitialAd rather than the callback's argument.
        ad = new FacebookInterstitialAdWrapper(this, interstitialAd);
        holder.onAdLoaded(ad);
    }

    @Override
    public void onAdClicked(Ad clicked) {
        // Passes the wrapper field, which is null if no ad has loaded.
        holder.onAdClicked(ad);
    }

    @Override
    public void onLoggingImpression(Ad shown) {
    }

    @Override
    public void onInterstitialDisplayed(Ad shown) {
        // Null before a load, in which case the display is not reported.
        if (ad != null) {
            ad.onShown();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad dismissed) {
    }
}
