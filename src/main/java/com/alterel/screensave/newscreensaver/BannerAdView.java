/*
 * Pairs a banner's view with a view type and records whether it was destroyed, so that destroy2
 * tears the view down at most once.
 */
package com.alterel.screensave.newscreensaver;

import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

public final class BannerAdView {
    public int viewType;
    public View adView;
    private boolean destroyed;

    public BannerAdView(View adView) {
        this.adView = adView;
        long start = System.currentTimeMillis();
    }

    /**
     * Acts only when the view is a FrameLayout; after the first teardown, the destroyed flag turns
     * repeat calls into no-ops.
     */
    public final void destroy2() {
        if (adView != null && adView instanceof FrameLayout) {
            if (!destroyed) {
                MoPubView moPubView = (MoPubView) adView;
                moPubView.destroy();
                destroyed = true;
            }
        }
    }

}
