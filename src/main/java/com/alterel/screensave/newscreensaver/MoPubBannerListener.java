/*
 * Turns MoPub banner events into load reports and AdBannerCallback calls. It reads the start time
 * and loading flag that MoPubBannerLoader sets on the shared AdLoadTimer. The time gives the load
 * duration, and the flag lets only the first outcome of a pending load reach the callback.
 */
package com.alterel.screensave.newscreensaver;

import android.view.View;

import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.talvelor.report.ChargeAdIabLoadReport;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

final class MoPubBannerListener implements MoPubView.BannerAdListener {
    private AdLoadTimer loader;
    private AdBannerCallback listener;

    MoPubBannerListener(AdLoadTimer loader, AdBannerCallback callback) {
        this.loader = loader;
        listener = callback;
    }

    @Override
    public final void onBannerLoaded(MoPubView banner) {
        // Milliseconds since the loader recorded the start time; for example, a start at 1000 and
        // a current time of 1450 gives 450.
        int score = (int) (System.currentTimeMillis() - loader.mStartLoadTime);
        new ChargeAdIabLoadReport().setIfSuccess(1).setLoadTime(score).send(false);

        // A banner that arrives while no screen saver is showing is reported to the callback as a
        // failure and destroyed at once, so it is never shown.
        if (!ScreenSaverUtils.isScreenSaverShowing()) {
            if (listener != null) {
                listener.onFailed();
            }
            banner.destroy();
        } else {
            banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            BannerAdView bannerAdView = new BannerAdView(banner);

            // The callback fires only while a load is pending, and clearing the flag drops any
            // later result. With a null listener the flag stays set.
            boolean isLoading = loader.isLoading.get();
            if (isLoading && listener != null) {
                listener.onLoaded(bannerAdView);
                loader.isLoading.set(false);
            }
        }
    }

    @Override
    public final void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The reported error number is the enum position plus one, so the first MoPubErrorCode
        // constant is sent as 1.
        int errorcode = errorCode.ordinal() + 1;
        int score = (int) (System.currentTimeMillis() - loader.mStartLoadTime);

        new ChargeAdIabLoadReport().setIfSuccess(2).setLoadTime(score).setErrorInfo(errorcode).send(false);
        // Like a success, a failure reaches the callback only once per pending load.
        boolean isLoading = loader.isLoading.get();
        if (isLoading && listener != null) {
            listener.onFailed();
            loader.isLoading.set(false);
        }
    }

    @Override
    public final void onBannerClicked(MoPubView banner) {
        if (banner != null) {
            if (listener != null) {
                listener.onClicked();
            }
        }
    }

    @Override
    public final void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }
}
