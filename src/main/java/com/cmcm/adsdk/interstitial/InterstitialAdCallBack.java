/*
 * Callbacks an interstitial ad reports: load outcome, display, dismissal and clicks.
 */
package com.cmcm.adsdk.interstitial;

import com.cmcm.adsdk.base.AdInfo;

public interface InterstitialAdCallBack {
    void onAdLoaded();

    void onAdLoadFailed(int i);

    void onAdDisplayed();

    void onAdDismissed();

    void onAdClicked(AdInfo adInfo);
}
