package nativesdk.ad.nt;

import android.content.Context;

import nativesdk.ad.common.adapter.INativeAdLoadListener;

/**
 * Stand-in for the Avazu SDK's native ad (not served): a load never fills.
 */
public final class AdvancedNativeAd {
    private INativeAdLoadListener listener;

    public AdvancedNativeAd(Context context, String placementId) {
    }

    public void setAdListener(INativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void load(int count) {
    }
}
