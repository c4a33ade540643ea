/*
 * Callbacks of a NativeAdManager load: success carries no ad, and failure carries an int code.
 */
package com.cmcm.ads.api;

/**
 * Result of a NativeAdManager load: an ad is ready, all sources failed, or an ad was clicked.
 */
public interface AdLoadListener {
    void adLoaded();

    void adFailedToLoad(int errorCode);

    void adClicked(NativeAd2 ad);
}
