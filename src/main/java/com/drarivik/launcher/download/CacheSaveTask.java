/*
 * Runnable that writes one CacheAbles to the file cache under its key; it is posted through
 * MainHandler rather than run inside the response callback.
 */
package com.drarivik.launcher.download;

import com.drarivik.launcher.cache.KFileCacheManager;

final class CacheSaveTask implements Runnable {

    private String key;
    private CacheAbles cacheData;

    CacheSaveTask(String key, CacheAbles cacheAbles) {
        this.key = key;
        this.cacheData = cacheAbles;
    }

    @Override
    public final void run() {
        KFileCacheManager.getInstance().put(key, cacheData);
    }
}
