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
 * here acts on one or two methods and leaves the rest empty. Adding a method therefore needs an
 * edit in every implementer.
 */
public interface PicksCallback {
    void onAdFailed(AdReportSender adReportSender);

    void onAdLoaded(AdReportSender adReportSender);

    /**
     * NotifySuccessTask calls this on the UI thread with the ad picked from the cache.
     */
    void onAdReady(AdItem adItem);

    /**
     * Final failure with no error detail; ImageCacheLoader and CacheResultHandler use it when
     * neither the download nor the frame fallback produced a file.
     */
    void onAllFailed();

    void onAssetReady(String str, InputStream inputStream);

    /**
     * CacheResultHandler treats code 1 as success and every other code as failure.
     */
    void onCacheResult(String str, int i);

    void onCancelled();

    void onClicked();

    void onClose();

    void onCloseError(InternalAdError internalAdError);

    void onCount(int i);

    void onDataFailed(VastModel vastModel, InternalAdError internalAdError, int i);

    void onDataReady(VastModel vastModel);

    void onDataText(VastModel vastModel, String str);

    void onDestroyed();

    void onDownloaded(String url, String path, boolean z);

    void onEnd();

    void onError(InternalAdError internalAdError);

    void onErrorCode(int i, InternalAdError internalAdError);

    void onException(Exception exc);

    void onExpire();

    /**
     * NotifyFailureTask calls this on the UI thread. Codes sent from PicksManager flows include
     * 115, 121, 141, 146 and 149, or the loader's own errorCode.
     */
    void onFailed(int i);

    void onHidden();

    void onImageReady(String str);

    void onIntent(Intent intent);

    boolean onJsPrompt(JsResult jsResult);

    void onLoad();

    void onLoadFailed(InternalAdError internalAdError);

    void onLoaded(View view);

    void onNotify(String str);

    void onParamsReady(HashMap<String, String> hashMap, VastModel vastModel);

    void onPlayCompleted();

    void onPlayPaused();

    void onPlayStarted();

    void onPrepared();

    void onProgress(int i);

    void onRecycled();

    void onReset();

    void onRetry();

    void onSaved(String str);

    void onSizeChanged(int width, int height);

    void onSkip();

    void onStateChanged(boolean z, ExpandProperties expandProperties) throws Exception;

    void onStop();

    void onStreamReady(int type, InputStream inputStream, String str, int size);

    void onTick();

    void onTimeUpdate(int i);

    void onToggle(boolean z);

    void onUriClicked(Uri uri);

    void onUriOpen(URI uri, boolean z) throws Exception;

    void onUriRedirect(URI uri);

    void onViewAttached(View view);

    void onVisibilityChanged(boolean z);

    void onVisible();

    void onVolumeChanged();

    void onWait();

    void onWebViewClosed(WebResultCode webResultCode);

    void onWebViewReady(WebResultCode webResultCode);

    void showLayer(int left, int top, int width, int height, AdPlayState adPlayState, boolean z) throws Exception;
}
