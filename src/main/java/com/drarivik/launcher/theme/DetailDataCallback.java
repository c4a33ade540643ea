/*
 * Receives the outcome of a theme-detail data request and moves it to the main thread through
 * MainHandler. On success it hands the CacheAbles to DetailDataResultRunnable, together with the
 * request type kept here. On error it posts ReloadDetailRunnable instead.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;

final class DetailDataCallback implements ResultCallback {
    final ThemeDetail detail;
    final RequestType requestType;

    @Override
    public final void onSuccess(Object cacheAbles) {
        MainHandler.post(0, new DetailDataResultRunnable(this, (CacheAbles)cacheAbles));
    }

    @Override
    public final void onError(Object result) {
        MainHandler.post(0, new ReloadDetailRunnable(this));
    }

    public DetailDataCallback(ThemeDetail detail, RequestType requestType) {
        this.detail = detail;
        this.requestType = requestType;
    }

}
