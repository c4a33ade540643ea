/*
 * Relays Orion impression and click events for one OrionNativeAd. An impression is recorded on the
 * ad. A click is recorded, then reported to the ad's request callback and its inner click listener
 * when those are set.
 */
package com.cmcm.nativewrap;

import com.cmcm.orion.picks.api.AdImpressionListener;

final class OrionAdListener implements AdImpressionListener {

    private OrionNativeAd ad;

    OrionAdListener(OrionNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdImpression() {
        ad.recordImpression();
    }

    @Override
    public void onAdClick() {
        ad.recordClick();
        if (ad.callback != null) {
            ad.callback.adClicked(ad);
        }

        if (ad.mInnerClickListener != null) {
            ad.mInnerClickListener.onInnerClick();
        }
    }
}
