/*
 * Loads one interstitial ad through the AdLoaderBase flow and holds it in cachedAd. loadAd reports
 * success at once for an unexpired cached ad; otherwise it resets the base flags and starts a
 * load. adLoaded captures the provider's ad before passing control up, and showAd turns the cache
 * state into one success or failure report.
 */
package com.cmcm.adsdk.interstitial;

import android.content.Context;

import com.cmcm.adsdk.base.AdInfo;
import com.cmcm.adsdk.base.AdProvider;
import com.cmcm.adsdk.nativead.AdLoaderBase;

public final class InterstitialAdLoader extends AdLoaderBase {
    private AdInfo cachedAd = null;

    public InterstitialAdLoader(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected final int getAdType() {
        return 1;
    }

    @Override
    public final void loadAd() {
        new StringBuilder().append(positionId).append(" loadAd");
        // A missing or expired cache forces a reload, and the flags are reset before super.loadAd
        // so the new cycle can report again.
        if (this.cachedAd == null || this.cachedAd.hasExpired()) {
            this.resultReported = false;
            this.loading = true;
            this.loadCancelled = false;
            super.loadAd();
            return;
        }
        notifyAdLoaded();
    }

    public final boolean isAdReady() {
        return this.cachedAd != null && !this.cachedAd.hasExpired();
    }

    public final String getAdTypeName() {
        if (isAdReady()) {
            return this.cachedAd.getAdTypeName();
        }
        return null;
    }

    @Override
    public final void adLoaded(String adType) {
        AdProvider p = adManager.getProvider(adType);
        if (p != null) {
            AdInfo ad = p.getAd();
            // Only an ad that carries data is cached; otherwise any earlier cached ad stays in
            // place.
            if (!(ad == null || ad.getAdData() == null)) {
                this.cachedAd = ad;
            }
        }
        super.adLoaded(adType);
    }

    @Override
    protected final void showAd() {
        // Reports at most once per cycle. With no usable cached ad while loading is still running, it
        // does nothing.
        if (!this.callbackDone) {
            if (isAdReady()) {
                notifyAdLoaded();
            } else if (isLoadFinished()) {
                notifyAdFailed(10002);
            }
        }
    }

    public final void destroy() {
        if (this.cachedAd != null) {
            // The view is unbound before the reference is dropped.
            this.cachedAd.bindView(null);
            this.cachedAd = null;
        }
    }
}
