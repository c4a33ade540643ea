/*
 * Finishes the background-image step of loading a brand video ad by reporting success through
 * AdMaterialLoader.notifySuccess on both outcomes.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.BrandScreenAd;

import java.util.HashMap;

final class VideoBackgroundCallback implements PicksCallback {
    private HashMap extras;
    private BrandScreenAd listener;
    private PicksCallback parentCallback;
    private VastModel vastAd;

    VideoBackgroundCallback(HashMap extras, BrandScreenAd listener, PicksCallback parentCallback, VastModel vastAd) {
        this.extras = extras;
        this.listener = listener;
        this.parentCallback = parentCallback;
        this.vastAd = vastAd;
    }

    /**
     * The ready image path is stored under key_video_background_bitmap before success is reported.
     */
    @Override
    public final void onImageReady(String path) {
        extras.put("key_video_background_bitmap", path);
        AdMaterialLoader.notifySuccess(listener, parentCallback, extras, vastAd);
    }

    /**
     * Failure still reports success, only without the background key in extras.
     */
    @Override
    public final void onAllFailed() {
        AdMaterialLoader.notifySuccess(listener, parentCallback, extras, vastAd);
    }
}
