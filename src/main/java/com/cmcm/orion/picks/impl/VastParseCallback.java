/*
 * Finishes a VAST parse. On success it reports the time since AdMaterialLoader.parseStartTime,
 * binds the model to the ad, writes it to DiskCache and passes it with its video URL to
 * nextCallback.onDataText. On failure it reports the error, reports the ad as ABANDON and removes
 * it from its PicksManager, tracks the error code on the model when there is one, and ends with
 * nextCallback.onCloseError.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.cache.DiskCache;

final class VastParseCallback implements PicksCallback {
    private Context context;
    private AdItem adInfo;
    private String vastUrl;
    private PicksCallback nextCallback;
    private BrandScreenAd eventReporter;

    VastParseCallback(BrandScreenAd eventReporter, AdItem adInfo, String vastUrl, Context context, PicksCallback nextCallback) {
        this.eventReporter = eventReporter;
        this.adInfo = adInfo;
        this.vastUrl = vastUrl;
        this.context = context;
        this.nextCallback = nextCallback;
    }

    @Override
    public final void onDataReady(VastModel vastModel) {
        this.eventReporter.reportEvent(Const.Event.PARSE_SUCCESS, System.currentTimeMillis() - AdMaterialLoader.parseStartTime, null);
        vastModel.bindAd(this.adInfo);
        // Marked not cached because this model was just parsed, not read from disk.
        vastModel.setModelCached(false);
        // The key is the VAST URL with the position id appended. The same string is also given to
        // CacheWriteCallback as its path.
        String cacheKey = this.vastUrl + this.adInfo.getPosid();
        DiskCache.putObject(cacheKey, vastModel, new CacheWriteCallback(cacheKey));
        this.nextCallback.onDataText(vastModel, vastModel.getVideoUrl(this.context));
    }

    @Override
    public final void onDataFailed(VastModel vastModel, InternalAdError internalAdError, int errorCode) {
        this.eventReporter.reportEvent(Const.Event.PARSE_FAIL, System.currentTimeMillis() - AdMaterialLoader.parseStartTime, internalAdError);
        // With no ad, nothing is abandoned, but the error is still tracked and forwarded.
        if (this.adInfo != null) {
            AdReportSender.report(this.adInfo.getPosid(), this.adInfo, AdStatus.ABANDON);
            PicksManager.getInstance(this.context, this.adInfo.getPosid()).removeAd(this.adInfo);
        }
        if (vastModel != null) {
            VastTracker.trackError(vastModel, errorCode);
        }
        new StringBuilder("vast:parse failed, error:").append(internalAdError != null ? internalAdError.getErrorMessage() : " ").append(",then issue next");
        this.nextCallback.onCloseError(internalAdError);
    }
}
