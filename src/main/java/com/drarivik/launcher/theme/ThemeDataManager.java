/*
 * Keeps one shared manager that fetches and parses paged theme lists from the theme server through
 * its own Volley queue, looks up installed theme apps through the package manager, and posts image
 * decoding and installed-theme scans to the worker queue. Network lists go through the inherited
 * loadData: buildUrl turns a cache key and request type into a URL, and parseResponse turns the
 * reply into a ThemeCacheAbles for that key. requestData and getThemeCache build the same key for
 * a theme id, so a related list fetched by one can be read back by the other.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.BaseDataManager;
import com.drarivik.launcher.download.CacheAbles;
import com.drarivik.launcher.download.RequestQueueFactory;
import com.drarivik.launcher.download.ResultCallback;
import com.drarivik.launcher.theme.request.ThemeListRequest;
import com.ixvatra.security.AppContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Theme lists from the theme server (the hot list "DATA_HOT", themes related to a wallpaper
 * "DATA_WALLPAPE_RELATIVE_<cat>" and to a theme "DATA_THEME_RELATIVE_<id>"), the installed theme
 * apps, and their preview images.
 */
public final class ThemeDataManager extends BaseDataManager {
    /** Meta-data a theme app declares with the key of its theme. */
    public static final String META_THEME_KEY = "THEME_KEY";
    /**
     * A key is this prefix plus a theme id, for example DATA_THEME_RELATIVE_42, and it names both
     * the request and its cached result.
     */
    private static final String RELATIVE_PREFIX = "DATA_THEME_RELATIVE_";

    private static ThemeDataManager instance;

    /**
     * getLocalTheme searches this list in order, and only its LocalTheme entries can match there.
     */
    public List<Theme> installedThemes = new ArrayList<Theme>();

    private ThemeDataManager() {
        Context context = AppContext.getContext();
        // The queue caches responses on disk under volley_theme in the app's cache directory, and
        // it is already started when assigned.
        requestQueue = RequestQueueFactory.newRequestQueue(context,
                new BasicNetwork(RequestQueueFactory.createHttpStack(context)),
                new DiskBasedCache(new File(context.getCacheDir(), "volley_theme")));
    }

    /**
     * Synchronized, so concurrent first calls build only one manager and one queue.
     */
    public static synchronized ThemeDataManager getInstance() {
        if (instance == null) {
            instance = new ThemeDataManager();
        }
        return instance;
    }

    public static ThemeDataManager CL() {
        return getInstance();
    }

    public static void init() {
        // Creates the manager and its started queue before the first real use.
        getInstance();
    }

    /** Same as loadBitmap. */
    public final void a(String url, ResultCallback<Pair<String, Bitmap>> callback) {
        loadBitmap(url, callback);
    }

    /** The theme key an installed app declares in its meta-data, null for other apps. */
    public static String getThemeKey(String packageName) {
        Bundle meta = getMetaData(packageName);
        return meta == null ? null : meta.getString(META_THEME_KEY);
    }

    /**
     * The theme of an installed theme app: its label, and its drawables "theme_preview_0".. as
     * previews. Null when the app declares no theme key.
     */
    public static LocalTheme loadLocalTheme(String packageName) {
        // Apps with no theme key in their meta-data are not themes, and an unknown package also
        // lands here because getMetaData then returns null.
        if (TextUtils.isEmpty(getThemeKey(packageName))) {
            return null;
        }
        PackageManager pm = AppContext.getContext().getPackageManager();
        LocalTheme theme = new LocalTheme();
        theme.setPackageName(packageName);
        theme.setIsLocal(true);
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            theme.setName(String.valueOf(pm.getApplicationLabel(info)));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found gives no theme, even though its key check passed just
            // before.
            return null;
        }
        try {
            Context context = AppContext.getContext().createPackageContext(packageName, 0);
            // Previews must be numbered without gaps from 0, because the loop stops at the first
            // missing name: theme_preview_0 and theme_preview_1 with no theme_preview_2 give two
            // ids, and a missing theme_preview_0 gives none.
            for (int i = 0; ; i++) {
                int id = context.getResources().getIdentifier("theme_preview_" + i, "drawable", packageName);
                if (id == 0) {
                    break;
                }
                theme.getPreViewImageResources().add(id);
            }
        } catch (Exception e) {
            // a theme whose resources can't be read is listed without previews
        }
        return theme;
    }

    private static Bundle getMetaData(String packageName) {
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // metaData is null for an app that declares none, which getThemeKey treats the same as
            // a missing package.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Decodes a drawable of another package on the worker queue. */
    public static void loadPackageImage(int resId, String packageName, ResultCallback callback, int sampleSize) {
        MainHandler.post(2, new PackageThemeLoadTask(packageName, resId, callback, sampleSize));
    }

    public final void loadLocalThumbnail(int resId, String packageName, ResultCallback callback, int sampleSize) {
        loadPackageImage(resId, packageName, callback, sampleSize);
    }

    public final void loadUrlImage(String url, ResultCallback<Pair<String, Bitmap>> callback) {
        loadBitmap(url, callback);
    }

    public final Bitmap getCachedThumbnail(String key) {
        return getCachedBitmap(key);
    }

    /** Decodes preview index of a zip theme, cached under "<package>_<index>". */
    public final void loadZipThemeImage(String packageName, ZipTheme theme, ResultCallback callback, int sampleSize, int index) {
        // The preview files are listed on the calling thread and turned into file URIs before the
        // decode task is queued.
        loadZipThemeImage(packageName, previewPaths(theme), callback, sampleSize, index);
    }

    public final void loadZipThemeImage(String packageName, List paths, ResultCallback callback, int sampleSize, int index) {
        // Example: package pkg and index 2 give the cache key pkg_2, so each preview of a theme is
        // cached separately.
        MainHandler.post(2, new FileThemeLoadTask(sampleSize, paths, index, packageName, packageName + "_" + index, callback));
    }

    /** Decodes a zip theme's preview as its thumbnail, cached under its package name. */
    public final void loadZipThumbnail(String packageName, ZipTheme theme, ResultCallback callback, int sampleSize, int index) {
        // The cache key is the bare package name, so the thumbnail never collides with the indexed
        // previews of the same theme.
        MainHandler.post(2, new FileThemeLoadTask(sampleSize, previewPaths(theme), index, packageName, packageName, callback));
    }

    private static List<String> previewPaths(ZipTheme theme) {
        List<String> paths = new ArrayList<String>();
        // getPreviewFiles may return null, which gives an empty list instead of a failure.
        File[] files = theme.getPreviewFiles(AppContext.getContext());
        if (files != null) {
            for (File file : files) {
                paths.add(Uri.fromFile(file).toString());
            }
        }
        return paths;
    }

    /** Scans the installed theme apps on the worker queue and hands the list to callback. */
    public final void loadInstalledThemes(ResultCallback callback) {
        MainHandler.post(2, new InstalledThemesLoadTask(this, callback));
    }

    public final void loadLocalThemes(ResultCallback callback) {
        loadInstalledThemes(callback);
    }

    public final void queryLocalThemes(ResultCallback callback) {
        loadInstalledThemes(callback);
    }

    /** Loads the installed themes for callback. */
    public final void registerCallback(ResultCallback callback) {
        loadInstalledThemes(callback);
    }

    public final LocalTheme getLocalTheme(String packageName) {
        // This is a linear search in which the first matching LocalTheme wins; a null name matches
        // only a theme whose package is also null.
        for (Theme theme : installedThemes) {
            if (theme instanceof LocalTheme && TextUtils.equals(packageName, theme.getPackageName())) {
                return (LocalTheme) theme;
            }
        }
        return null;
    }

    public final CacheAbles getThemeCache(long themeId) {
        // Builds the same key as requestData, so it returns whatever the inherited cacheMap holds
        // for that theme's related list.
        return cacheMap.get(RELATIVE_PREFIX + themeId);
    }

    /** Themes related to a theme. */
    public final void requestData(ResultCallback<CacheAbles> callback, RequestType type, long themeId) {
        // Empty params make buildUrl send empty category and wallpaper ids, because this key is
        // not wallpaper-relative.
        loadData(RELATIVE_PREFIX + themeId, callback, type, new JSONObject());
    }

    public final void requestData(String key, ResultCallback<CacheAbles> callback, RequestType type, JSONObject params) {
        loadData(key, callback, type, params);
    }

    @Override
    public final String buildUrl(String key, RequestType requestType, int page, JSONObject params) {
        ThemeListRequest request = new ThemeListRequest();
        String categoryId = "";
        String wallpaperId = "";
        // Only wallpaper-relative keys carry their category and wallpaper ids, while every other
        // key, including the hot and theme-relative lists, sends both as empty strings.
        if (params != null && key.startsWith("DATA_WALLPAPE_RELATIVE_")) {
            categoryId = params.optString("categoryId");
            wallpaperId = params.optString("id");
        }
        // The page number is sent only for LoadMore; any other request type asks for page 0.
        request.putRecommendParams(categoryId, wallpaperId,
                String.valueOf(requestType == RequestType.LoadMore ? page : 0));
        return request.getUrl();
    }

    /**
     * Reads {"data":[theme...],"pagination":{...}}; a theme with "play_items" is a banner.
     */
    @Override
    public final CacheAbles parseResponse(String key, JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("data");
        // A missing key or data array caches nothing, while a reply with an empty data array still
        // yields an empty list.
        if (key == null || array == null) {
            return null;
        }
        ThemeCacheAbles cache = new ThemeCacheAbles();
        cache.setCachedTime(System.currentTimeMillis());
        JSONObject pagination = json.optJSONObject("pagination");
        // Without pagination, the page, total, more flag and offset keep the defaults of
        // ThemeCacheAbles.
        if (pagination != null) {
            cache.setPage(pagination.optInt("page"));
            cache.setTotal(pagination.optInt("total"));
            // Only the value 1 marks more data, and a missing field reads as 0, which means there
            // are no more pages.
            cache.setMoreData(pagination.optInt("hasMore") == 1);
            cache.setOffset(pagination.optInt("offset", 0));
        }
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws when an element is not an object, which fails the whole parse
            // instead of skipping the item.
            cache.getData().add(parseTheme(array.getJSONObject(i)));
        }
        return cache;
    }

    private static Theme parseTheme(JSONObject json) {
        JSONArray items = json.optJSONArray("play_items");
        Theme theme;
        // Any play_items array, even an empty one, turns the entry into a ThemeAndBanner, which
        // still gets all the common fields set below.
        if (items != null) {
            ThemeAndBanner banner = new ThemeAndBanner();
            List<CyclePlayCacheAbles.PlayItemInfo> playItems = new ArrayList<CyclePlayCacheAbles.PlayItemInfo>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Items that are not objects are skipped, so a banner can have fewer items than
                // its array.
                if (item != null) {
                    CyclePlayCacheAbles.PlayItemInfo info = new CyclePlayCacheAbles.PlayItemInfo();
                    info.id = item.optString("id", null);
                    info.bannerImg = item.optString("bannerImg", null);
                    info.type = item.optString("type", null);
                    playItems.add(info);
                }
            }
            banner.setPlayItems(playItems);
            theme = banner;
        } else {
            theme = new Theme();
        }
        theme.setId(json.optLong("id"));
        theme.setPackageName(json.optString("package_name", null));
        theme.setName(json.optString("name", null));
        theme.setDownload(json.optInt("download"));
        theme.setFavoriteCount(json.optInt("favorite"));
        theme.setUrl(json.optString("url", null));
        theme.setImageUrl(json.optString("image_url", null));
        theme.setCoverUrl(json.optString("cover_url", null));
        theme.setSize(json.optString("size", null));
        theme.setAuthor(json.optString("author", null));
        JSONArray previews = json.optJSONArray("preview_urls");
        if (previews != null) {
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < previews.length(); i++) {
                // Every element adds one entry, so the URL list keeps the array's order and
                // length.
                urls.add(previews.optString(i));
            }
            theme.setPreViewImageUrls(urls);
        }
        return theme;
    }

    @Override
    public final String getRequestTag() {
        return "THEME_DATA_REQUEST";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the singleton after super.onDestroy makes the next getInstance build a new
        // manager and queue instead of reusing the destroyed one.
        instance = null;
    }
}
