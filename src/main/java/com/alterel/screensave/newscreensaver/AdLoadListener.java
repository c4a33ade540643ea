/*
 * Receives the final result of a banner load, which is either the loaded view or a failure.
 */
package com.alterel.screensave.newscreensaver;

public interface AdLoadListener {
    void onLoaded(BannerAdView adView);
    void onFailed();
}
