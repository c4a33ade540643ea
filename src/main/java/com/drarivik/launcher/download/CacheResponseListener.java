/*
 * Turns a successful JSON reply into a CacheAbles through the manager's parseResponse and applies
 * it to the caches. A reply for any type other than LoadMore replaces the memory entry and is
 * saved to the file cache. A LoadMore reply is merged into the stored entry, and the merged entry
 * is what gets saved. The caller gets the newly parsed object, not the merged one; a null parse or
 * a JSONException reaches it as onError(null).
 */
package com.drarivik.launcher.download;

import com.android.volley.Response;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.MainHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class CacheResponseListener implements Response.Listener<JSONObject> {

    private BaseDataManager manager;
    private String key;
    private WeakReference<ResultCallback<CacheAbles>> callbackRef;
    private JSONObject object;
    private BaseDataManager.RequestType type;
    private boolean saveToCache;

    CacheResponseListener(BaseDataManager manager, String key,
                          WeakReference<ResultCallback<CacheAbles>> callbackRef,
                          JSONObject object,
                          BaseDataManager.RequestType type, boolean saveToCache) {
        this.manager = manager;
        this.key = key;
        this.callbackRef = callbackRef;
        this.object = object;
        this.type = type;
        this.saveToCache = saveToCache;
    }

    @Override
    public final void onResponse(JSONObject object) {
        try {
            CacheAbles cacheAbles = manager.parseResponse(key, object);
            if (cacheAbles == null) {
                ResultCallback<CacheAbles> callback = callbackRef.get();
                if (callback != null) {
                    callback.onError(null);
                }
                return;
            }

            // Both LoadCache and Refresh replies take this branch.
            if (type != BaseDataManager.RequestType.LoadMore) {
                manager.cacheMap.put(key, cacheAbles);

                // moreData is recomputed only when the parsed entry carries a nonzero cached time.
                if (cacheAbles.getCachedTime() != 0) {
                    cacheAbles.setMoreData(cacheAbles.hasMore());
                }
                cacheAbles.setVersion(cacheAbles.getVersion());

                //保存到文件缓存
                if (saveToCache) {
                    MainHandler.post(2, new CacheSaveTask(key, cacheAbles));
                }
            } else {
                // Merge example: a stored page-1 entry with 20 items plus a 20-item reply becomes
                // 40 items on page 2, with offset and version copied from the reply.
                CacheAbles cachedAbles = manager.cacheMap.get(key);
                // Without a stored entry nothing is merged or saved, but the reply is still
                // delivered as a success.
                if (cachedAbles != null && cachedAbles.getData() != null) {
                    cachedAbles.getData().addAll(cacheAbles.getData());

                    if (cachedAbles.getCount() != 0) {
                        cachedAbles.setMoreData(cachedAbles.hasMore());
                    }
                    cachedAbles.setVersion(cacheAbles.getVersion());
                    cachedAbles.setPage(cachedAbles.getPage() + 1);
                    cachedAbles.setOffset(cacheAbles.getOffset());

                    // Runs after the increment so the returned page carries the merged page
                    // number, e.g. 2; its moreData comes from its own items and count.
                    cacheAbles.setPage(cachedAbles.getPage());
                    cacheAbles.setMoreData(cacheAbles.hasMore());

                    if (saveToCache) {
                        MainHandler.post(2, new CacheSaveTask(key, cachedAbles));
                    }
                }
            }
            ResultCallback<CacheAbles> callback = callbackRef.get();
            if (callback != null) {
                callback.onSuccess(cacheAbles);
            }
        } catch (JSONException e) {
            DeviceUtils.log("request fail " + e);
            ResultCallback<CacheAbles> callback = callbackRef.get();
            if (callback != null) {
                callback.onError(null);
            }
        }
    }
}
