/*
 * Finishes a video download for a VAST model. On success it stores the file size on the model and
 * reports the download time since AdMaterialLoader.downloadStartTime, or 0 when the file already
 * existed. It then maps the ad's HTML to the file path in the shared htmlCache and runs
 * DownloadFinishTask on AsyncRunner. On failure it reports the error and then notifies the
 * callback. A size-limit error also abandons the ad and removes its cached model first.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.adsdk.AdStatus;
import com.cmcm.orion.adsdk.Const;
import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.BrandScreenAd;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.utils.AsyncRunner;

import java.util.HashMap;

final class VideoDownloadCallback implements PicksCallback {
    /**
     * Package-private so that DownloadFinishTask can carry on with the same cache, model,
     * callback, context and reporter.
     */
    final HashMap htmlCache;
    final VastModel model;
    final PicksCallback callback;

    final Context context;
    final BrandScreenAd eventReporter;

    private String videoUrl;

    VideoDownloadCallback(VastModel vastModel, BrandScreenAd eventReporter, String videoUrl, HashMap htmlCache, Context context, PicksCallback callback) {
        this.model = vastModel;
        this.eventReporter = eventReporter;
        this.videoUrl = videoUrl;
        this.htmlCache = htmlCache;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onDownloaded(String url, String filePath, boolean isFileExist) {
        long fileSize = AdMediaUtils.getFileSize(filePath);
        if (this.model != null) {
            // The cached-video flag is cleared here even when isFileExist is true.
            this.model.setVideoCached(false);
            this.model.setLoadTime(fileSize);
        }
        this.eventReporter.reportEvent(Const.Event.DOWNLOAD_SUCCESS, isFileExist ? 0 : System.currentTimeMillis() - AdMaterialLoader.downloadStartTime, null, fileSize, this.videoUrl);
        new StringBuilder("vast:download complete, file is exist :").append(isFileExist).append(" the videoUrl = ").append(this.videoUrl);
        // Same key as DiskModelCallback uses for a video already found on disk.
        this.htmlCache.put(this.model.getAd().getHtml(), filePath);
        AsyncRunner.execute(new DownloadFinishTask(this));
    }

    @Override
    public final void onLoadFailed(InternalAdError internalAdError) {
        new StringBuilder("vast:download video file fail：").append(internalAdError);
        this.eventReporter.reportEvent(Const.Event.DOWNLOAD_FAIL, System.currentTimeMillis() - AdMaterialLoader.downloadStartTime, internalAdError, 0, this.videoUrl);
        // Only a size-limit error invalidates the ad and its cached model. Other errors only
        // report and notify.
        if (InternalAdError.NETWORK_MAX_SIZE_ERROR.equals(internalAdError)) {
            if (!(this.model == null || this.model.getAd() == null)) {
                AdItem ad = this.model.getAd();
                if (ad != null) {
                    AdReportSender.report(ad.getPosid(), ad, AdStatus.ABANDON);
                    PicksManager.getInstance(this.context, ad.getPosid()).removeAd(ad);
                }
            }
            new StringBuilder("vast:model is invalid, the key =").append(AdEventReporter.shortKey(this.model.getVastTag()));
            AdMaterialLoader.removeCachedModel(this.model, this.model.getAd());
        }
        AdMaterialLoader.notifyFailure(this.eventReporter, this.callback, internalAdError);
    }
}
