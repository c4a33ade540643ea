package com.my.target.nativeads;

import android.view.View;

/**
 * Stand-in for the myTarget SDK's native ad (not served); nothing loads, so there is nothing to
 * register.
 */
public class NativeAd {

    public interface NativeAdListener {
    }

    /**
     * Empty here; the SDK tracks impressions and clicks.
     */
    public void registerView(View view) {
    }

    public void unregisterView() {
    }
}
