package nativesdk.ad.common.adapter;

/**
 * Stand-in for the Avazu SDK's load listener: the result of a load, a fill or an error.
 */
public interface INativeAdLoadListener {
    void onAdLoaded();

    void onError(String error);
}
