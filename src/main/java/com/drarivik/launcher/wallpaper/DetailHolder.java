/*
 * Singleton data manager for the wallpaper list and its image downloads. It owns a Volley queue
 * built on a WallpaperHttpStack with a disk cache in the app cache directory, builds page URLs
 * from a template filled with the operator and resolution tier, and parses page JSON into
 * WallpaperCacheAbles holding NetWallpaper items. It also receives byte progress from the HTTP
 * stack and forwards a percentage to each live controller whose URL matches the request. onDestroy
 * cancels, clears and stops the queue and drops the instance, so a later getInstance builds a new
 * one.
 */
package com.drarivik.launcher.wallpaper;

import android.content.Context;

import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.BaseDataManager.RequestType;
import com.drarivik.launcher.download.CacheAbles;
import com.android.volley.toolbox.DiskBasedCache;
import com.drarivik.launcher.download.RequestQueueFactory;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.ixvatra.security.AppContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DetailHolder extends BaseDataManager implements ProgressListener {

    // Filled in with the operator code and the resolution tier on construction.
    private static String URL = "http://" + System.getProperty("chargemaster.wallpaper.host", "img.launcher.example")
            + "/promotion/wp/hot/%s/%s/";

    public static String commonKey = "DATA_WALLPAPER_COMMON";
    /**
     * Refresh and LoadCache both fetch this first page; LoadMore puts the page number into
     * pageFileFormat, e.g. page 2 gives list_2.json.
     */
    private static String firstPageFile = "list_0.json";
    private static String pageFileFormat = "list_%s.json";

    private static DetailHolder instance = null;

    /**
     * The stack calls back into this object with transfer progress once the constructor sets its
     * progressListener.
     */
    private WallpaperHttpStack httpStack = new WallpaperHttpStack(
            RequestQueueFactory.createHttpStack(AppContext.getContext()));

    /**
     * Synchronized so concurrent first calls create only one instance; onDestroy resets instance
     * to null.
     */
    public static synchronized DetailHolder getInstance() {
        if (null == instance) {
            instance = new DetailHolder();
        }
        return instance;
    }

    private DetailHolder() {
        httpStack.progressListener = this;

        Context context = AppContext.getContext();
        // Responses are cached on disk in the volley_wpp directory under the app cache directory.
        requestQueue = RequestQueueFactory.newRequestQueue(context, httpStack,
                new DiskBasedCache(new File(context.getCacheDir(), "volley_wpp")));

        String operator = DeviceUtils.matchOperator(AppContext.getContext(), "0",
                DeviceUtils.OPERATOR_TYPE_MOBILE);
        // The operator code and resolution tier fill the two %s slots of the template, giving a
        // per-device base directory for the page files.
        URL = String.format(URL, operator, DisplayUtils.getResolutionTier());
    }

    @Override
    public final CacheAbles parseResponse(String key, JSONObject json)
            throws JSONException {
        // A null key or a missing data array yields null rather than an empty result.
        if (key == null) {
            return null;
        }
        JSONArray jsons = json.optJSONArray("data");
        if (jsons == null) {
            return null;
        }

        WallpaperCacheAbles ca = new WallpaperCacheAbles();

        ca.setCachedTime(System.currentTimeMillis());

        JSONObject jpagination = json.optJSONObject("pagination");
        // Pagination is optional; without it the result keeps the defaults of WallpaperCacheAbles,
        // and hasMore counts as true only when it equals 1.
        if (jpagination != null) {
            ca.setPage(jpagination.optInt("page"));
            ca.setTotal(jpagination.optInt("total"));
            ca.setMoreData(jpagination.optInt("hasMore") == 1);
            ca.setOffset(jpagination.optInt("offset", 0));
        }

        for (int i = 0; i < jsons.length(); i++) {
            // The json parameter is reused for each array element; an element that is not an
            // object makes getJSONObject throw JSONException to the caller.
            json = jsons.getJSONObject(i);
            NetWallpaper wallpaper = NetWallpaper.createFromJson(json, null);
            ca.getData().add(wallpaper);
        }

        return ca;
    }

    @Override
    public final String buildUrl(String key, RequestType type, int page, JSONObject param) {
        String url = null;

        // Without a param object, or for any type other than the three handled, the URL is null;
        // page only matters for LoadMore.
        if (param != null) {
            switch (type) {
                case LoadCache:
                    // Don't care which page we want.
                    url = URL + firstPageFile;
                    break;
                case Refresh:
                    url = URL + firstPageFile;
                    break;
                case LoadMore:
                    url = URL + String.format(pageFileFormat, page);
                    break;
                default:
                    break;
            }
        }
        return url;
    }

    @Override
    public final String getRequestTag() {
        return "THEME_IMAGE_REQEUST";
    }

    public final void loadCategory(ResultCallback<CacheAbles> callback, RequestType type,
            long cid, long catId, String keySuffix) {
        // The key is commonKey followed by cid; the param object built below must be non-null for
        // buildUrl to return a URL.
        String key = buildKey(keySuffix, cid);
        JSONObject param = new JSONObject();
        try {
            param.put("typeId", cid);
            param.put("catId", catId);
            param.put("lastId", -1L);
            param.put("isCategory", false);
        } catch (JSONException e) {
            // A failed put is only printed, and loading continues with the fields already set.
            e.printStackTrace();
        }

        super.loadData(key, callback, type, param);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Every queued request is cancelled before the cache is cleared and the queue stopped.
        requestQueue.cancelAll(new CancelAllFilter());
        requestQueue.getCache().clear();
        requestQueue.stop();
        // Clearing the singleton lets a later getInstance build a fresh queue and stack, and
        // cutting progressListener stops the old stack from calling back into this object.
        instance = null;

        if (null != httpStack) {
            httpStack.progressListener = null;
            httpStack = null;
        }
    }

    public final void cancelRequests(List<String> urls) {
        requestQueue.cancelAll(new UrlListFilter(urls));
    }

    static String buildKey(String keySuffix, long cid) {
        // The result is commonKey followed by cid regardless of keySuffix; e.g. cid 12 gives
        // DATA_WALLPAPER_COMMON12.
        String key = commonKey.equals(keySuffix) ? (commonKey + cid) : (commonKey + cid);
        return key;
    }

    /**
     * Assigned from outside this class; while null no progress is forwarded, and entries whose
     * controller was collected are skipped.
     */
    List<WeakReference<WallpaperDetailController>> controllers;

    @Override
    public final void onProgress(ImageCacheRequest request, long transferredBytes) {
        if (controllers != null) {
            int count = controllers.size();
            for (int i = 0; i < count; i++) {
                WeakReference<WallpaperDetailController> item = controllers.get(i);
                if (item.get() != null) {
                    final WallpaperDetailController c = item.get();
                    if (c.getUrl().equals(request.getUrl())) {
                        if (request.contentLength > 0) {
                            // The float division keeps the fraction before scaling; e.g. 250000 of
                            // 1000000 bytes gives 25. A contentLength of 0 resets progress to 0,
                            // and a negative one sends nothing.
                            int percent = (int) (((float) transferredBytes / request.contentLength)
                                    * 100);
                            c.setProgress(percent);
                        } else {
                            if (request.contentLength == 0) {
                                c.setProgress(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every key from buildKey starts with commonKey, so all of them match; null gives false.
     */
    public static boolean isCommonKey(String key) {
        if (key == null) {
            return false;
        }
        return key.startsWith(commonKey);
    }
}
