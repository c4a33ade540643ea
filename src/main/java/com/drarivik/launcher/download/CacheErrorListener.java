/*
 * Handles a failed data request by passing the key's current memory entry, or null, to the
 * caller's onError, so the caller can keep showing older data; the failure is then logged.
 */
package com.drarivik.launcher.download;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.drarivik.launcher.DeviceUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class CacheErrorListener implements Response.ErrorListener {

    private BaseDataManager manager;
    private String key;
    private WeakReference<ResultCallback<CacheAbles>> callbackRef;

    CacheErrorListener(BaseDataManager manager, String key,
                       WeakReference<ResultCallback<CacheAbles>> callbackRef,
                       JSONObject object) {
        this.manager = manager;
        this.key = key;
        this.callbackRef = callbackRef;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Read when the failure arrives, so after a file-cache hit in CacheLoadTask this is the
        // entry just loaded.
        CacheAbles cached = manager.cacheMap.get(key);

        ResultCallback<CacheAbles> callback = callbackRef.get();
        if (callback != null) {
            callback.onError(cached);
        }
        DeviceUtils.log("request fail " + volleyError);
        BaseDataManager.RequestType type = BaseDataManager.RequestType.Refresh;
    }
}
