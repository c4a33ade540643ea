/*
 * Base class for keyed list-data loaders and image loading. loadData serves a CacheAbles from the
 * in-memory cacheMap, from the file cache through CacheLoadTask, or from the network through
 * sendRequest. loadBitmapSized serves images from a shared soft-reference LRU cache or from a
 * Volley BitmapRequest. Subclasses supply buildUrl, parseResponse and getRequestTag. requestQueue
 * is public and has to be assigned before any network call, since both request paths add to it
 * directly. Replies return through CacheResponseListener or CacheErrorListener, which update
 * cacheMap and report through the caller's ResultCallback.
 */
package com.drarivik.launcher.download;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.theme.Theme;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDataManager {

    /**
     * Static, so every manager shares one bitmap cache. The first constructor creates it and
     * onDestroy sets it back to null, which is why each reader checks for null.
     */
    static LruCache<String, SoftReference<Bitmap>> sBitmapCache = null;
    /**
     * Memory entries by key, also read and written by the listeners and tasks in this package;
     * LoadMore works only if an entry is already here.
     */
    protected HashMap<String, CacheAbles> cacheMap;
    public RequestQueue requestQueue;
    List<Theme> themes;

    /**
     * 请求类型
     */
    public enum RequestType {
        LoadCache,//加载缓存
        Refresh,//刷新
        LoadMore//加载更多
    }

    public BaseDataManager() {
        cacheMap = new HashMap<>();
        themes = new ArrayList<Theme>();
        if (sBitmapCache == null) {
            sBitmapCache = new SoftBitmapLruCache();
        }
    }

    /**
     * 加载数据
     */
    public final void loadData(final String key, final ResultCallback<CacheAbles> callback, RequestType type, final JSONObject params) {
        switch (type) {
            case LoadCache:
                CacheAbles cache = cacheMap.get(key);
                if (cache != null) {//缓存在内存中
                    if (callback != null) {
                        callback.onSuccess((CacheAbles) cache);
                    }
                    // A stale memory hit is still delivered first, and the page-1 refresh then
                    // gives the caller a second onSuccess; the refresh keeps type LoadCache, which
                    // the response listener handles like Refresh.
                    if (cache.isTimeout()) {//超时
                        sendRequest(key, buildUrl(key, RequestType.Refresh, 1, params), callback, type, params, true);
                    }
                    return;
                }
                //需要取文件缓存
                MainHandler.post(2, new CacheLoadTask(this, key, callback, params, type));
                break;
            case Refresh:
                sendRequest(key, buildUrl(key, type, 1, params), callback, type, params, true);
                break;
            case LoadMore:
                // Paging needs the stored entry because its offset is passed to buildUrl as the
                // page; an offset never set sends -1. With no entry the caller gets onError(null)
                // at once.
                CacheAbles cached = cacheMap.get(key);
                if (cached == null) {
                    if (callback != null) {
                        callback.onError(null);
                    }
                    return;
                }
                sendRequest(key, buildUrl(key, RequestType.LoadMore, cached.getOffset(), params), callback, RequestType.LoadMore, params, true);
                break;
            default:
                throw new IllegalArgumentException("unknown RequestType");
        }
    }

    /**
     * A null url reports onError(null). The listeners hold the callback only through a
     * WeakReference, so a caller that keeps no other reference to it may never hear back.
     */
    protected final void sendRequest(String key, String url, final ResultCallback<CacheAbles> callback, RequestType type, JSONObject params, boolean save) {
        if (url == null) {
            // no url could be built for this key, report the failure
            if(callback != null) {
                callback.onError(null);
            }
            return;
        }
        WeakReference<ResultCallback<CacheAbles>> callbackRef =
                new WeakReference<ResultCallback<CacheAbles>>(callback);
        Request request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new CacheResponseListener(BaseDataManager.this, key, callbackRef, params, type, save),
                new CacheErrorListener(BaseDataManager.this, key, callbackRef, params));
        // Volley's own response cache is bypassed; caching here is done by cacheMap and the file
        // cache.
        request.setShouldCache(false);
        // 30-second timeout with one retry; a backoff multiplier of 1.0 makes Volley double the
        // timeout, so the retry waits up to 60 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    public void loadThemes(final ResultCallback<List<Theme>> callback) {
        MainHandler.post(2, new ThemeLoadTask(this, callback));
    }

    public final void loadBitmap(final String url, final ResultCallback<Pair<String, Bitmap>> callback) {
        // Width and height of 0 tell Volley's ImageRequest to keep the decoded bitmap at full
        // size.
        loadBitmapSized(url, callback, Request.Priority.LOW, 0, 0);
    }

    public final void loadBitmapSized(final String url, final ResultCallback<Pair<String, Bitmap>> callback, final Request.Priority priority,
                                      int width, int height) {
        // The LRU may have evicted the entry or the collector may have cleared the soft reference;
        // either way bitmap stays null and a network request is made.
        SoftReference<Bitmap> bmpRef = sBitmapCache == null ? null : sBitmapCache.get(url);
        Bitmap bitmap = null;
        if (bmpRef != null) {
            bitmap = bmpRef.get();
        }

        if (bitmap != null) {
            if (callback != null) {
                callback.onSuccess(Pair.create(url, bitmap));
            }
        } else {
            WeakReference<ResultCallback<Pair<String, Bitmap>>> callbackRef = new WeakReference<ResultCallback<Pair<String, Bitmap>>>(callback);
            BitmapRequest request = new BitmapRequest(url,
                    new BitmapResponseListener(url, callbackRef), width, height, Bitmap.Config.ARGB_8888,
                    new BitmapErrorListener(callbackRef, url));
            request.priority = priority;
            String tag = getRequestTag();
            // The tag lets onDestroy cancel this manager's image requests.
            request.setTag(tag);
            request.addMarker(tag);
            requestQueue.add(request);
        }
    }

    /**
     * Does nothing while the shared cache is null, e.g. after onDestroy until another manager is
     * constructed.
     */
    public static void cacheBitmap(String key, Bitmap value) {
        if (value == null || key == null || sBitmapCache == null) {
            return;
        }
        sBitmapCache.put(key, new SoftReference<Bitmap>(value));
    }

    public static Bitmap getCachedBitmap(String key) {
        SoftReference<Bitmap> bmpRef = sBitmapCache == null ? null : sBitmapCache.get(key);
        return bmpRef != null ? bmpRef.get() : null;
    }

    public abstract String buildUrl(final String key, RequestType requestType, int page, final JSONObject params);

    public abstract CacheAbles parseResponse(String key, JSONObject json) throws JSONException;

    public final HashMap<String, CacheAbles> getCacheMap() {
        return cacheMap;
    }

    public abstract String getRequestTag();

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Clearing the static cache affects every manager instance, not only this one.
        if (sBitmapCache != null) {
            sBitmapCache.evictAll();
            sBitmapCache = null;
        }
        cacheMap.clear();
        if (requestQueue != null) {
            requestQueue.cancelAll(getRequestTag());
        }
    }

}
