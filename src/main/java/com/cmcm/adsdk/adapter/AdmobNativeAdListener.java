/*
 * Turns Admob ad events for an ItemClickListener native ad into SDK callbacks. A load failure
 * reaches onNativeAdFailed with the numeric error code as text. An open counts as a click and
 * notifies both the callback and the inner click listener.
 */
package com.cmcm.adsdk.adapter;

import com.google.android.gms.ads.AdListener;

public final class AdmobNativeAdListener extends AdListener {
    private ItemClickListener nativeAd;

    public AdmobNativeAdListener(ItemClickListener admobAppInstallAd) {
        this.nativeAd = admobAppInstallAd;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // Without a callback the failure is silently dropped.
        if (this.nativeAd.nativeAdCallback != null) {
            this.nativeAd.nativeAdCallback.onNativeAdFailed(String.valueOf(errorCode));
        }
    }

    // Admob reports a click as the ad being opened.
    @Override
    public final void onAdOpened() {
        // The click is recorded before, and regardless of, either listener being set.
        this.nativeAd.recordClick();
        if (this.nativeAd.nativeAdCallback != null) {
            this.nativeAd.nativeAdCallback.onNativeAdClick(this.nativeAd);
        }
        if (this.nativeAd.mInnerClickListener != null) {
            this.nativeAd.mInnerClickListener.onInnerClick();
        }
    }
}
