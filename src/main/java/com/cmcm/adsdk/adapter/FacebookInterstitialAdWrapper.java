/*
 * Presents a Facebook interstitial as a BaseAd. It keeps both the adapter and an ad passed to the
 * constructor. bindView shows the adapter's current interstitialAd field, while getAdData returns
 * the constructor's ad. As an AdShowListener, its onShown relays the show to the BaseAd's own
 * showListener.
 */
package com.cmcm.adsdk.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.adsdk.base.AdShowListener;
import com.facebook.ads.InterstitialAd;

final class FacebookInterstitialAdWrapper extends com.cmcm.adsdk.base.BaseAd implements AdShowListener {
    private FacebookInterstitialAdapter adapter;
    private InterstitialAd facebookAd;

    public FacebookInterstitialAdWrapper(FacebookInterstitialAdapter facebookInterstitialAdapter, InterstitialAd facebookInterstitialAd) {
        this.adapter = facebookInterstitialAdapter;
        this.facebookAd = facebookInterstitialAd;
    }

    @Override
    public final String getAdTypeName() {
        // Falls back to "fbi" when the adapter's type name is null or empty.
        return !TextUtils.isEmpty(this.adapter.mAdTypeName) ? this.adapter.mAdTypeName : "fbi";
    }

    // Shows the interstitial only once it has finished loading.
    @Override
    public final boolean bindView(View targetView) {
        if (!(this.adapter.interstitialAd == null || !this.adapter.interstitialAd.isAdLoaded())) {
            this.adapter.interstitialAd.show();
        }
        // Returns true even when nothing was shown because the ad was absent or not loaded.
        return true;
    }

    @Override
    public final void release() {
    }

    @Override
    public final Object getAdData() {
        return this.facebookAd;
    }

    @Override
    public final void onShown() {
        // With no show listener set, the show event is dropped.
        if (this.showListener != null) {
            this.showListener.onShown();
        }
    }
}
