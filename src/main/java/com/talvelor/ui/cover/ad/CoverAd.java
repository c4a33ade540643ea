/*
 * Builds the ad view once through createView and caches it for every later getAdView; destroy is
 * left to subclasses.
 */
package com.talvelor.ui.cover.ad;

import android.view.View;

/**
 * An ad shown on the cover: it makes its view once and can bind itself into a given container.
 */
public abstract class CoverAd {
    private View adView;

    public abstract View createView();

    /** Puts the ad's content into the given container view. */
    public abstract void bindView(View container);

    public abstract void destroy();

    /** The ad's own view, made on first use. */
    public final View getAdView() {
        // If createView returns null the cache stays empty, so the next call tries again.
        if (adView == null) {
            adView = createView();
        }
        return adView;
    }
}
