/*
 * Loads a file for a URL from the disk cache or the network, and callers asking for the same URL
 * at once share one DownloadTask. The static tasks map, locked on itself, holds in-flight tasks
 * keyed by URL. A task leaves the map when it reports success or failure, so a later load starts
 * afresh.
 */
package com.cmcm.orion.picks.impl.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.InternalAdError;
import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.impl.cache.DiskCache;
import com.cmcm.orion.utils.NetworkUtils2;

import java.io.File;
import java.util.HashMap;

public class DownloadCache {
    static DiskCache diskCache = new DiskCache();
    static HashMap<String, DownloadTask> tasks = new HashMap();
    static final String TAG = DownloadCache.class.getSimpleName();

    private DownloadCache() {
    }

    private static boolean containsTask(String downloadUrl) {
        synchronized (tasks) {
            if (tasks.containsKey(downloadUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If DiskCache cannot be initialised, nothing is stored and callback is never called.
     */
    public static void save(Context context, String downloadUrl, File file, PicksCallback callback) {
        if (DiskCache.initCache(context)) {
            DiskCache.putFile(downloadUrl, file, callback);
        }
    }

    public static void load(Context context, String downloadUrl, boolean cacheOnly, PicksCallback callback) {
        // An empty URL fails at once, without creating or registering a task.
        if (TextUtils.isEmpty(downloadUrl)) {
            callback.onLoadFailed(InternalAdError.NETWORK_URL_ERROR);
        } else if (containsTask(downloadUrl)) {
            DownloadTask task;
            synchronized (tasks) {
                task = tasks.get(downloadUrl);
                if (task != null) {
                    task.addCallback(callback);
                }
            }
            // The task can finish and be removed between containsTask and the get, which leaves
            // null; the load then starts over and creates a new task.
            if (task == null) {
                load(context, downloadUrl, cacheOnly, callback);
            }
        } else {
            DownloadTask downloadTask = new DownloadTask(downloadUrl);
            synchronized (tasks) {
                // The task is registered before any outcome is reported, so concurrent loads of
                // the same URL join it instead of downloading twice.
                tasks.put(downloadUrl, downloadTask);
            }
            downloadTask.cacheOnly = cacheOnly;
            // The callback is queued ahead of any notify call, so it is already in the list when
            // the notifier runs on the main thread.
            downloadTask.addCallback(callback);
            if (!DiskCache.initCache(context)) {
                downloadTask.notifyError(InternalAdError.LUR_INIT_ERROR);
            } else if (TextUtils.isEmpty(downloadTask.downloadUrl)) {
                downloadTask.notifyError(InternalAdError.NETWORK_URL_ERROR);
            } else {
                new StringBuilder("start: mDownloadUrl = ").append(downloadTask.downloadUrl);
                // A cache hit succeeds with fromCache true; with cacheOnly set, a miss becomes an
                // error instead of a download.
                if (DiskCache.contains(downloadTask.downloadUrl)) {
                    downloadTask.notifySuccess(DiskCache.getFilePath(downloadTask.downloadUrl), true);
                } else if (downloadTask.cacheOnly) {
                    downloadTask.notifyError(InternalAdError.UNKNOWN_ERROR.withMessage("Only cache error"));
                } else {
                    NetworkUtils2.download(downloadTask.downloadUrl, new DownloadCallback(downloadTask));
                }
            }
        }
    }

    public static String getCachedPath(Context context, String url) {
        if (!DiskCache.initCache(context)) {
            return null;
        }
        return DiskCache.getFilePath(url);
    }

    static void removeTask(String downloadUrl) {
        synchronized (tasks) {
            tasks.remove(downloadUrl);
        }
    }
}
