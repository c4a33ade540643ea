/*
 * Produces a local image path for a delegate callback. When a download yields no file, it falls
 * back to a frame taken from a video. onDownloaded passes the path of an existing file straight to
 * the delegate. Otherwise onLoadFailed grabs a frame for the stored URL, writes it as a JPEG under
 * the app cache directory, and saves it into DownloadCache with a CacheResultHandler that reports
 * to the same delegate. Any failure along the way ends in the delegate's onAllFailed. The
 * remaining callback methods are empty overrides.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.mraid.AdPlayState;
import com.cmcm.orion.picks.impl.mraid.ExpandProperties;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;
import com.cmcm.orion.picks.webview.WebResultCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

final class ImageCacheLoader implements PicksCallback {
    /**
     * Receives the final outcome. It is package-visible because CacheResultHandler calls it after
     * the cache save completes.
     */
    final PicksCallback delegate;
    /**
     * The source for the frame grab; through getCacheKey it also gives the cache file name and the
     * cache key.
     */
    private String imageUrl;
    /**
     * Used here for the cache directory, and by CacheResultHandler to resolve the cached path.
     */
    final Context context;

    ImageCacheLoader(PicksCallback picksCallback, String str, Context context) {
        this.delegate = picksCallback;
        this.imageUrl = str;
        this.context = context;
    }

    @Override
    public final void onDownloaded(String url, String path, boolean z) {
        if (AdEventReporter.fileExists(path)) {
            this.delegate.onImageReady(path);
        } else {
            onLoadFailed(InternalAdError.UNKNOWN_ERROR);
        }
    }

    @Override
    public final void onLoadFailed(InternalAdError internalAdError) {
        // Declared outside the try so the finally block can close it on every path out of the try.
        FileOutputStream fileOutputStream = null;
        try {
            // MediaMetadataRetriever exists only from API level 10, so on older devices the
            // delegate is failed at once without any attempt.
            if (Build.VERSION.SDK_INT < 10) {
                InternalAdError.UNKNOWN_ERROR.withMessage("MediaMetadataRetriever is not available");
                this.delegate.onAllFailed();
                return;
            }
            // Any exception or error from the grab, the write or the save lands in the catch
            // below, which fails the delegate.
            Bitmap bitmap = AdEventReporter.toBitmap(AdMediaUtils.getVideoFrame(this.imageUrl));
            // The file name is the URL's cache key, so the same URL always writes to the same file
            // and replaces an earlier frame.
            String path = this.context.getCacheDir() + File.separator + AdEventReporter.getCacheKey(this.imageUrl);
            fileOutputStream = new FileOutputStream(path);
            // Quality 100 is the top of the 0 to 100 range that Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // On success the delegate is not called here; it hears later through
            // CacheResultHandler.onCacheResult.
            DownloadCache.save(this.context, AdEventReporter.getCacheKey(this.imageUrl), new File(path), new CacheResultHandler(this));
        } catch (Throwable error) {
            new StringBuilder("retrieveBitmap: onFailed: ").append(error.getMessage());
            InternalAdError.UNKNOWN_ERROR.withMessage(error.getMessage());
            this.delegate.onAllFailed();
        } finally {
            // A failure to close is ignored, because by this point the delegate has either been
            // failed or is waiting on the cache save.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void onCacheResult(String str, int i) {
    }

    public final void onUriClicked(Uri uri) {
    }

    public final void onClicked() {
    }

    public final void onAdFailed(AdReportSender adReportSender) {
    }

    public final void onAdLoaded(AdReportSender adReportSender) {
    }

    public final void onClose() {
    }

    public final void onIntent(Intent intent) {
    }

    public final void onUriOpen(URI uri, boolean z) throws Exception {
    }

    public final void onVisibilityChanged(boolean z) {
    }

    public final void onAssetReady(String str, InputStream inputStream) {
    }

    public final void onParamsReady(HashMap<String, String> hashMap, VastModel vastModel) {
    }

    public final void onAllFailed() {
    }

    public final void onCancelled() {
    }

    public final void onPrepared() {
    }

    public final void onError(InternalAdError internalAdError) {
    }

    public final void onImageReady(String str) {
    }

    public final void onSaved(String str) {
    }

    /**
     * Returns false, the same value as the interface default.
     */
    public final boolean onJsPrompt(JsResult jsResult) {
        return false;
    }

    public final void onAdReady(AdItem adItem) {
    }

    public final void onCount(int i) {
    }

    public final void onSkip() {
    }

    public final void onFailed(int i) {
    }

    public final void onReset() {
    }

    public final void onHidden() {
    }

    public final void onSizeChanged(int width, int height) {
    }

    public final void onTimeUpdate(int i) {
    }

    public final void onUriRedirect(URI uri) {
    }

    public final void onVolumeChanged() {
    }

    public final void onCloseError(InternalAdError internalAdError) {
    }

    public final void onDestroyed() {
    }

    public final void onEnd() {
    }

    public final void onExpire() {
    }

    public final void onLoad() {
    }

    public final void onLoaded(View view) {
    }

    public final void onNotify(String str) {
    }

    public final void onPlayCompleted() {
    }

    public final void onPlayStarted() {
    }

    public final void onProgress(int i) {
    }

    public final void onRecycled() {
    }

    public final void onRetry() {
    }

    public final void onStop() {
    }

    public final void onTick() {
    }

    public final void onVisible() {
    }

    public final void onViewAttached(View view) {
    }

    public final void onWait() {
    }

    public final void showLayer(int left, int top, int width, int height, AdPlayState adPlayState, boolean z) throws Exception {
    }

    public final void onDataText(VastModel vastModel, String str) {
    }

    public final void onPlayPaused() {
    }

    public final void onDataReady(VastModel vastModel) {
    }

    public final void onWebViewReady(WebResultCode webResultCode) {
    }

    public final void onToggle(boolean z) {
    }

    public final void onStreamReady(int type, InputStream inputStream, String str, int size) {
    }

    public final void onStateChanged(boolean z, ExpandProperties expandProperties) throws Exception {
    }

    public final void onErrorCode(int i, InternalAdError internalAdError) {
    }

    public final void onWebViewClosed(WebResultCode webResultCode) {
    }

    public final void onException(Exception exc) {
    }

    public final void onDataFailed(VastModel vastModel, InternalAdError internalAdError, int i) {
    }
}
