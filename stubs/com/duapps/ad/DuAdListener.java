package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK's load listener (DU is not served): the result of a load, a fill or
 * an error.
 */
public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, String error);
}
