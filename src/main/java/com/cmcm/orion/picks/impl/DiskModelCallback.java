/*
 * Takes a VAST model read back from DiskCache and decides whether to serve it, fetch its video, or
 * parse the VAST URL again. A valid model whose video is already in DiskCache goes straight to
 * AdMaterialLoader.notifySuccess; otherwise its video goes to startMediaDownload. An unreadable,
 * non-VastModel or expired entry is removed from the cache first. That case, a null stream and an
 * empty key all fall back to loadVastParse with a ParseResultCallback, which reads this object's
 * context, ad, callback and htmlCache. When downloads are blocked, the fallback fails with
 * NOT_WIFI_ERROR unless the ad's res type is 80.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.cache.DiskCache;

import java.io.InputStream;
import java.util.HashMap;

final class DiskModelCallback implements PicksCallback {
    /**
     * Maps an ad's HTML to the local path of its video file. The same map is handed on to the
     * success and download paths.
     */
    final HashMap htmlCache;
    final PicksCallback callback;
    final Context context;

    final AdItem adInfo;
    final BrandScreenAd eventReporter;

    private String vastTag;
    private String vastUrl;

    DiskModelCallback(AdItem adInfo, BrandScreenAd eventReporter, Context context, HashMap htmlCache, PicksCallback callback, String vastTag, String vastUrl) {
        this.adInfo = adInfo;
        this.eventReporter = eventReporter;
        this.context = context;
        this.htmlCache = htmlCache;
        this.callback = callback;
        this.vastTag = vastTag;
        this.vastUrl = vastUrl;
    }

    @Override
    public final void onAssetReady(String url, InputStream inputStream) {
        new StringBuilder("brand:read disk model, key:").append(AdEventReporter.shortKey(url)).append(", inputStream is null:").append(inputStream == null);
        // A null stream or an empty key skips deserializing and cache removal and goes straight to
        // parsing again.
        if (!(inputStream == null || TextUtils.isEmpty(url))) {
            Object deserialize = AdMediaUtils.deserialize(inputStream);
            if (deserialize != null && (deserialize instanceof VastModel)) {
                VastModel vastModel = (VastModel) deserialize;
                vastModel.bindAd(this.adInfo);
                // Expiry is judged from the cache key, not from the model's contents.
                boolean isExpired = VastModel.isExpired(url);
                new StringBuilder("brand:model has expired:").append(isExpired).append(",key =").append(AdEventReporter.shortKey(url));
                if (!isExpired) {
                    // Parse start and success are reported back to back because no parse actually
                    // happens for a model read from disk.
                    this.eventReporter.reportEvent(Const.Event.PARSE_START);
                    this.eventReporter.reportEvent(Const.Event.PARSE_SUCCESS);
                    String videoUrl = vastModel.getVideoUrl(this.context);
                    vastModel.setModelCached(true);
                    if (DiskCache.contains(videoUrl)) {
                        new StringBuilder("brand:disk model is valid, callback success,and model title:").append(vastModel.getAdTitle());
                        this.eventReporter.reportEvent(Const.Event.DOWNLOAD_START);
                        this.eventReporter.reportEvent(Const.Event.DOWNLOAD_SUCCESS);
                        vastModel.setVideoCached(true);
                        // Uses the ad's HTML as key, the same key VideoDownloadCallback uses after
                        // a fresh download.
                        this.htmlCache.put(this.adInfo.getHtml(), DiskCache.getFilePath(vastModel.getVideoUrl(this.context)));
                        AdMaterialLoader.notifySuccess(this.eventReporter, this.callback, this.htmlCache, vastModel);
                        return;
                    }
                    AdMaterialLoader.startMediaDownload(this.context, this.eventReporter, videoUrl, vastModel, this.callback, this.htmlCache);
                    return;
                }
            }
            new StringBuilder("brand:to remove this key:").append(AdEventReporter.shortKey(url));
            // Removes the bad entry so later reads don't deserialize it again, then falls through
            // to parsing.
            DiskCache.remove(url);
        }
        new StringBuilder("brand:ad pkg [").append(this.adInfo.getPkg()).append("],resolve vast url,vast tag:").append(AdEventReporter.shortKey(this.vastTag));
        // Res type 80 skips the download-block check; any other type is parsed only when
        // shouldBlockDownload returns false.
        if (this.adInfo.getResType() == 80 || !AdMaterialLoader.shouldBlockDownload(this.context, this.eventReporter)) {
            AdMaterialLoader.loadVastParse(this.eventReporter, this.context, this.adInfo, this.vastUrl, new ParseResultCallback(this));
            return;
        }
        AdMaterialLoader.notifyFailure(this.eventReporter, this.callback, InternalAdError.NOT_WIFI_ERROR);
        this.eventReporter.reportEvent(Const.Event.PARSE_FAIL, 0, InternalAdError.NOT_WIFI_ERROR);
    }
}
