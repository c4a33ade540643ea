/*
 * Carries the events that pass between PicksManager's tasks, loaders, caches and card views in
 * this package. Waiting requests receive onAdReady or onFailed on the main thread from
 * NotifySuccessTask and NotifyFailureTask. A PicksLoader is given a PicksLoadListener, which
 * reacts to onAdLoaded and onAdFailed. Image fetching reports through onDownloaded and
 * onLoadFailed, cache saves through onCacheResult, and device volume changes through
 * onVolumeChanged.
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
import com.cmcm.orion.picks.webview.WebResultCode;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;

/**
 * One wide callback contract shared by loaders, caches, views and players. Each implementation
 * here acts on one or two methods; every method does nothing by default.
 */
public interface PicksCallback {
    /**
     * PicksLoadListener reports the fail event and fails every callback waiting on its placement
     * with the response's error code.
     */
    default void onAdFailed(AdReportSender adReportSender) {
    }

    /**
     * PicksLoadListener hands the response to a LoadSuccessTask on AsyncRunner.
     */
    default void onAdLoaded(AdReportSender adReportSender) {
    }

    /**
     * Called on the main thread by NotifySuccessTask with the ad that pickAd chose for the
     * placement.
     */
    default void onAdReady(AdItem adItem) {
    }

    /**
     * ImageCacheLoader's signal that neither the download nor the video-frame fallback produced an
     * image.
     */
    default void onAllFailed() {
    }

    default void onAssetReady(String str, InputStream inputStream) {
    }

    /**
     * CacheResultHandler treats code 1 as success and any other code as failure.
     */
    default void onCacheResult(String str, int i) {
    }

    default void onCancelled() {
    }

    default void onClicked() {
    }

    default void onClose() {
    }

    default void onCloseError(InternalAdError internalAdError) {
    }

    default void onCount(int i) {
    }

    default void onDataFailed(VastModel vastModel, InternalAdError internalAdError, int i) {
    }

    default void onDataReady(VastModel vastModel) {
    }

    default void onDataText(VastModel vastModel, String str) {
    }

    default void onDestroyed() {
    }

    /**
     * ImageCacheLoader checks only that the file at path exists.
     */
    default void onDownloaded(String url, String path, boolean z) {
    }

    default void onDismiss() {
    }

    default void onEnd() {
    }

    default void onError(InternalAdError internalAdError) {
    }

    default void onErrorCode(int i, InternalAdError internalAdError) {
    }

    default void onException(Exception exc) {
    }

    default void onExpire() {
    }

    /**
     * Called on the main thread by NotifyFailureTask. Codes sent by the shown code include 115,
     * 121, 141, 146 and 149, as well as error codes passed on from the loader.
     */
    default void onFailed(int i) {
    }

    default void onHidden() {
    }

    /**
     * Receives a local file path: either the downloaded file or the cached video frame.
     */
    default void onImageReady(String str) {
    }

    default void onIntent(Intent intent) {
    }

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean onJsPrompt(JsResult jsResult) {
        return false;
    }

    default void onLoad() {
    }

    /**
     * ImageCacheLoader takes this as the cue to try a video frame; it does not read the error
     * argument.
     */
    default void onLoadFailed(InternalAdError internalAdError) {
    }

    default void onLoaded(View view) {
    }

    default void onNotify(String str) {
    }

    default void onParamsReady(HashMap<String, String> hashMap, VastModel vastModel) {
    }

    default void onPlayCompleted() {
    }

    default void onPlayPaused() {
    }

    default void onPlayStarted() {
    }

    default void onPrepared() {
    }

    default void onProgress(int i) {
    }

    default void onRecycled() {
    }

    default void onReset() {
    }

    default void onRetry() {
    }

    default void onSaved(String str) {
    }

    default void onSizeChanged(int width, int height) {
    }

    default void onSkip() {
    }

    default void onStateChanged(boolean z, ExpandProperties expandProperties) throws Exception {
    }


    default void onStopped() {
    }

    default void onStreamReady(int type, InputStream inputStream, String str, int size) {
    }

    default void onTick() {
    }

    default void onTimeUpdate(int i) {
    }

    default void onToggle(boolean z) {
    }

    default void onUriClicked(Uri uri) {
    }

    default void onUriOpen(URI uri, boolean z) throws Exception {
    }

    default void onUriRedirect(URI uri) {
    }

    default void onViewAttached(View view) {
    }

    default void onVisibilityChanged(boolean z) {
    }

    default void onVisible() {
    }

    /**
     * VolumeListener mutes or unmutes a playing vertical card to match the device volume.
     */
    default void onVolumeChanged() {
    }

    default void onWait() {
    }

    default void onWebViewClosed(WebResultCode webResultCode) {
    }

    default void onWebViewReady(WebResultCode webResultCode) {
    }

    default void showLayer(int left, int top, int width, int height, AdPlayState adPlayState, boolean z) throws Exception {
    }

    /**
     * The user unlocked the device (VastReceiver).
     */
    default void onUserPresent() {
    }
}
