package nativesdk.ad.common.adapter;

/**
 * Stand-in for the Avazu SDK's load listener; the app's listener takes no callback.
 */
public interface INativeAdLoadListener {
}
