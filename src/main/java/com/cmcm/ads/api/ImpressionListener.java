/*
 * Callback that is registered on a NativeAd2 through setImpressionListener.
 */
package com.cmcm.ads.api;

/**
 * Told when a native ad has been seen.
 */
public interface ImpressionListener {
    void onImpression();
}
