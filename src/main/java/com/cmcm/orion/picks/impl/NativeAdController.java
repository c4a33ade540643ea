/*
 * Binds an ad item to a new NativeAd2 for this unit, attaches a NativeAdListener that builds the
 * ad view, then calls notifyLoaded. loadImage is the helper that the listener uses to fetch images
 * through DownloadCache.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cmcm.orion.picks.api.AdEventListener;
import com.cmcm.orion.picks.api.BaseAd;
import com.cmcm.orion.picks.api.NativeAd2;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;

/**
 * 原生广告业务逻辑中心
 */

public final class NativeAdController
        extends BaseAd {

    private NativeAd2 nativeAd;

    public NativeAdController(Context context, AdEventListener adEventListener) {
        super(context, null, adEventListener);
    }

    /**
     * Makes no request when the URL is empty or the view is null; otherwise
     * NativeImageLoadCallback decodes the downloaded file into the view.
     */
    public static void loadImage(Context active, ImageView imageView,
                                 String url) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            DownloadCache.load(active, url, false,
                    new NativeImageLoadCallback(imageView));
        }
    }

    @Override
    public final void bindAd(AdItem ad) {
        this.adListener = new NativeAd2(this.unitId);
        this.nativeAd = (NativeAd2) this.adListener;
        this.nativeAd.setAd(ad);
        NativeAdListener adEventListener = new NativeAdListener(this,(byte)0);
        this.nativeAd.listener = adEventListener;
        this.nativeAd.notifyLoaded();
    }

}
