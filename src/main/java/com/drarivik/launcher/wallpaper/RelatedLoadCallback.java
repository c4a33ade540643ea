/*
 * Receives the result of a related-themes request and hands its handling to a task posted through
 * MainHandler: ApplyLoadedDataTask on success, ShowEmptyOrContentTask on error. requestType tells
 * the success task whether to append rows or replace them.
 */
package com.drarivik.launcher.wallpaper;

import android.util.Log;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;

final class RelatedLoadCallback implements ResultCallback {
    final WallpaperDetailController controller;
    final RequestType requestType;

    public RelatedLoadCallback(WallpaperDetailController wallpaperDetailController, RequestType requestType) {
        this.controller = wallpaperDetailController;
        this.requestType = requestType;
    }

    @Override
    public final void onSuccess(Object result) {
        MainHandler.post(0, new ApplyLoadedDataTask(this, (CacheAbles) result));
    }

    @Override
    public final void onError(Object result) {
        // The log names only the request type, such as LoadMore.
        Log.d("WallpaperDetail", "onFail=" + this.requestType.name());
        MainHandler.post(0, new ShowEmptyOrContentTask(this));
    }
}
