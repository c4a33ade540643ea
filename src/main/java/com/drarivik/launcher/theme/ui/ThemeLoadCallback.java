/*
 * Receives the result of a theme data request and posts its handling to the main handler. A
 * non-null cache on success goes to CacheLoadSuccessRunnable. A null success, or any error, goes
 * to CacheLoadFallbackRunnable with whatever cache came along.
 */
package com.drarivik.launcher.theme.ui;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.ResultCallback;

final class ThemeLoadCallback implements ResultCallback {
    final ThemeAllList themeList;
    /**
     * The posted runnables read this to tell a load-more page from a refresh or cache load.
     */
    BaseDataManager.RequestType requestType;

    @Override
    public final void onSuccess(Object result) {
        CacheAbles cache = (CacheAbles) result;
        if (cache == null) {
            dispatchResult(null);
        } else {
            MainHandler.post(0, new CacheLoadSuccessRunnable(this, cache));
        }
    }

    @Override
    public final void onError(Object result) {
        dispatchResult((CacheAbles) result);
    }

    public ThemeLoadCallback(ThemeAllList themeList, BaseDataManager.RequestType requestType) {
        this.themeList = themeList;
        this.requestType = requestType;
    }

    private void dispatchResult(CacheAbles cache) {
        MainHandler.post(0, new CacheLoadFallbackRunnable(this, cache));
    }
}
