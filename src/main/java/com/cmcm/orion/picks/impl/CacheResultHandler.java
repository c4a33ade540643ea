/*
 * Passes on the result of saving a generated image into the download cache, for the
 * ImageCacheLoader that created this handler. On result code 1 it looks up the cached file path
 * through DownloadCache.getCachedPath, using the loader's context, and reports it to the loader's
 * delegate as onImageReady. Any other code is reported to the delegate as onAllFailed, so each
 * call produces exactly one of the two outcomes. Every other callback method is overridden with an
 * empty body, so a cache save is the only event this class acts on. It reads the owner's delegate
 * and context fields, which the loader's constructor sets before any save can start.
 */
package com.cmcm.orion.picks.impl;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.api.AdReportSender;
import com.cmcm.orion.picks.util.AdItem;
import com.cmcm.orion.picks.impl.mraid.AdPlayState;
import com.cmcm.orion.picks.impl.mraid.ExpandProperties;
import com.cmcm.orion.picks.impl.cache2.DownloadCache;
import com.cmcm.orion.picks.webview.WebResultCode;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

final class CacheResultHandler implements PicksCallback {
    /**
     * The loader whose delegate receives the outcome and whose context resolves the cached path;
     * it is assigned only in the constructor.
     */
    private ImageCacheLoader owner;

    CacheResultHandler(ImageCacheLoader imageCacheLoader) {
        this.owner = imageCacheLoader;
    }

    @Override
    public final void onCacheResult(String str, int i) {
        if (i == 1) {
            // The path is looked up from str in the download cache rather than taken from the
            // loader, so the delegate receives the cache's own location for the saved file.
            this.owner.delegate.onImageReady(DownloadCache.getCachedPath(this.owner.context, str));
            return;
        }
        this.owner.delegate.onAllFailed();
    }

    public final void onFailed(int i) {
    }

    public final void onNotify(String str) {
    }

    public final void onReset() {
    }

    public final void onAdReady(AdItem adItem) {
    }

    public final void onImageReady(String str) {
    }

    public final void onDownloaded(String url, String path, boolean z) {
    }

    public final void onLoadFailed(InternalAdError internalAdError) {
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

    public final void onUriRedirect(URI uri) {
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

    public final void onSaved(String str) {
    }

    public final void onSizeChanged(int width, int height) {
    }

    public final void onSkip() {
    }

    public final void onCount(int i) {
    }

    public final void onTimeUpdate(int i) {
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

    public final void onHidden() {
    }

    public final void onLoad() {
    }

    public final void onLoaded(View view) {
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

    /**
     * Returns false, the same value as the interface default.
     */
    public final boolean onJsPrompt(JsResult jsResult) {
        return false;
    }

    public final void onDataFailed(VastModel vastModel, InternalAdError internalAdError, int i) {
    }
}
