/*
 * Callback that a banner loader uses to report a loaded banner, a failure or a click.
 */
package com.alterel.screensave.newscreensaver;

public interface AdBannerCallback {
    void onLoaded(BannerAdView adView);

    void onFailed();

    void onClicked();
}
