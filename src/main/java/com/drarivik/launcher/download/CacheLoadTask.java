/*
 * Runnable posted by loadData on a memory miss. It reads the key from the file cache, delivers any
 * hit and stores it in the manager's memory map. It then sends a page-1 request when nothing was
 * found or the hit has timed out. A stale hit therefore gives the callback two onSuccess calls:
 * stale data first, fresh data later.
 */
package com.drarivik.launcher.download;

import com.drarivik.launcher.cache.KFileCacheManager;

import org.json.JSONObject;

final class CacheLoadTask implements Runnable {

    private BaseDataManager manager;
    private String key;
    private ResultCallback callback;
    private JSONObject object;
    private BaseDataManager.RequestType type;
    private boolean saveToCache;

    CacheLoadTask(BaseDataManager manager, String key, ResultCallback callback,
                  JSONObject object, BaseDataManager.RequestType type) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
        this.object = object;
        this.type = type;
        this.saveToCache = true;
    }

    @Override
    public final void run() {
        Object cachedObject = KFileCacheManager.getInstance().get(key);
        // Anything stored under the key that is not a CacheAbles counts as a miss.
        CacheAbles cacheAbles = (cachedObject instanceof CacheAbles) ? ((CacheAbles<?>) cachedObject) : null;

        if (cacheAbles != null) {
            if(callback != null) {
                callback.onSuccess(cacheAbles);
            }
            manager.cacheMap.put(key, cacheAbles);
        }
        if (cacheAbles == null || cacheAbles.isTimeout()) {//发出请求
            //重新请求数据
            manager.sendRequest(key,
                    manager.buildUrl(key, BaseDataManager.RequestType.Refresh, 1, object),
                    callback, type, object, saveToCache);
        }
    }
}
