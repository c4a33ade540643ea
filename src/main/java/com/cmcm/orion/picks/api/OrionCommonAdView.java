/*
 * A single AdLoader, created on the first request with room for 10 ads, is reused for every later
 * load or preload. Results come back through CommonAdLoadListener, which holds this view. loadAds
 * and preloadAds then work on the shared ads list, and loadMode records which kind of request was
 * made last.
 */
package com.cmcm.orion.picks.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.picks.core.AdLoader;
import com.cmcm.orion.picks.impl.AdPreloadController;
import com.cmcm.orion.picks.impl.BannerAdController;
import com.cmcm.orion.picks.impl.NativeAdController;
import com.cmcm.orion.picks.impl.VideoAdController;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;
import com.cmcm.orion.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Orion ads of a position (CommonAdLoadListener gets them). LOAD shows the first one in
 * this view through the controller of its show type (video, banner or native) and tells listener;
 * PRELOAD only fetches the ads and the media AdPreloadController keeps for later.
 */
public class OrionCommonAdView extends FrameLayout {
    public enum LoadMode { LOAD, PRELOAD }

    final List<AdItem> ads = new ArrayList<>();
    LoadMode loadMode = LoadMode.LOAD;
    public AdEventListener listener;
    private final String posId;
    private AdLoader loader;

    public OrionCommonAdView(Context context, String posId) {
        super(context);
        this.posId = posId;
    }

    public final void loadAd() {
        request(LoadMode.LOAD);
    }

    public final void preloadAd() {
        request(LoadMode.PRELOAD);
    }

    private void request(LoadMode mode) {
        // Set before load() on every call, so it always names the latest request even though the
        // loader is reused.
        this.loadMode = mode;
        if (this.loader == null) {
            this.loader = new AdLoader(this.posId);
            this.loader.adCount = 10;
            this.loader.callback = new CommonAdLoadListener(this);
        }
        this.loader.load();
    }

    final void loadAds() {
        // The list must not be empty, or remove(0) throws IndexOutOfBoundsException; the remaining
        // ads stay queued for the next call.
        AdItem ad = this.ads.remove(0);
        AdEventListener shown = new AdEventListener() {
            @Override
            public void onViewPrepared(View view) {
                // The ad view replaces whatever was shown before, and the listener is given this
                // container, not the inner view.
                removeAllViews();
                addView(view);
                if (listener != null) {
                    listener.onViewPrepared(OrionCommonAdView.this);
                }
            }

            @Override
            public void onPrepareFailed() {
                if (listener != null) {
                    listener.onPrepareFailed();
                }
            }
        };
        BaseAd controller;
        // The checks run in this order: a deferred-preload ad gets the video controller; otherwise
        // an ad whose show type is in Const.errorCodes gets the banner controller; any other ad
        // gets the native one.
        if (AdPreloadController.isDeferredPreload(ad)) {
            controller = new VideoAdController(getContext(), shown);
        } else if (ConfigUtils.contains(Const.errorCodes, ad.getAppShowType())) {
            controller = new BannerAdController(getContext(), shown);
        } else {
            controller = new NativeAdController(getContext(), shown);
        }
        controller.unitId = this.posId;
        controller.bindAd(ad);
    }

    final void preloadAds() {
        for (AdItem ad : this.ads) {
            AsyncRunner.execute(new CommonAdPreloadTask(this, ad));
        }
        // Each ad has already had its own CommonAdPreloadTask queued above; the controller is
        // given a copy of the list, so later changes to ads do not reach it.
        new AdPreloadController(getContext()).preLoadAds(new ArrayList<>(this.ads));
    }
}
