/*
 * Binds the fetched cache data into the detail view, passing true to bindCacheData only when the
 * original request was LoadMore.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;

final class DetailDataResultRunnable implements Runnable {

    private DetailDataCallback callback;
    private CacheAbles cacheAbles;

    DetailDataResultRunnable(DetailDataCallback callback, CacheAbles cacheAbles) {
        this.callback = callback;
        this.cacheAbles = cacheAbles;
    }

    public final void run() {
        callback.detail.bindCacheData(cacheAbles, callback.requestType ==  RequestType.LoadMore);
    }
}
