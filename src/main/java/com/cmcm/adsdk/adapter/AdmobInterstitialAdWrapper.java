/*
 * Presents the Admob interstitial held by its adapter as a BaseAd. Every call reads the adapter's
 * fields at call time, so the wrapper reflects whatever ad the adapter currently holds. bindView
 * ignores the view it is given and shows the ad directly. Impressions are passed on to the BaseAd
 * show listener.
 */
package com.cmcm.adsdk.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.ads.api.ImpressionListener;

final class AdmobInterstitialAdWrapper extends com.cmcm.adsdk.base.BaseAd implements ImpressionListener {
    private AdmobInterstitialAdapter adapter;

    AdmobInterstitialAdWrapper(AdmobInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final String getAdTypeName() {
        // Falls back to "abi" when the adapter's type name is null or empty.
        return !TextUtils.isEmpty(this.adapter.mAdTypeName) ? this.adapter.mAdTypeName : "abi";
    }

    // Shows the interstitial only once it has finished loading.
    @Override
    public final boolean bindView(View targetView) {
        if (!(this.adapter.mInterstitialAd == null || !this.adapter.mInterstitialAd.isLoaded())) {
            this.adapter.mInterstitialAd.show();
        }
        // Returns true even when the ad was missing or not yet loaded and nothing was shown.
        return true;
    }

    @Override
    public final Object getAdData() {
        return this.adapter.mInterstitialAd;
    }

    @Override
    public final void onImpression() {
        // With no show listener set, the impression is dropped.
        if (this.showListener != null) {
            this.showListener.onShown();
        }
    }

    @Override
    public final void release() {
    }
}
