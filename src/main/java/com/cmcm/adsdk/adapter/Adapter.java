/*
 * The AdMob and Facebook adapters keep the holder passed to loadAd and report to it from their
 * network callbacks.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.adsdk.nativead.NativeAdHolder;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

/**
 * An ad network's interstitial source, made by AdapterFactory: it loads the configured item and
 * reports the ad, or the failure, to the holder.
 */
public interface Adapter {
    void loadAd(Context context, ConfigItem item, NativeAdHolder holder);
}
