/*
 * Keeps one process-wide disk LRU cache of ad assets in a "VAST_CACHE" directory, and every caller
 * key is mapped through AdEventReporter.toKey before it is used. initCache first deletes leftover
 * cache directories, then opens the cache on external storage when it is mounted and falls back to
 * internal storage. contains and getFilePath run on the calling thread. load, putFile, putObject
 * and remove queue tasks on a single-thread executor, so those tasks run one at a time in
 * submission order and report through PicksCallback. The tasks read the static lruCache directly,
 * so they are only queued once the cache is open.
 */
package com.cmcm.orion.picks.impl.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdSdkManager;
import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.picks.impl.PicksCallback;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiskCache {
    private static final String TAG = DiskCache.class.getSimpleName();
    private static final String VIDEO_DOWNLOAD_TMP = "VIDEO_DOWNLOAD_TMP";
    private static File lruFile;
    private static File tmpDir = null;
    static DiskLruCache lruCache;
    /**
     * No core threads, at most one, and an unbounded queue: a single worker is started on demand,
     * runs tasks FIFO and exits after 60 ms idle.
     */
    private static Executor executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
    public static boolean initialized = false;

    /**
     * Result codes used by the tasks: 1 after a committed write, 2 for any failure; a null
     * callback is ignored.
     */
    static void notifyCallback(PicksCallback picksCallback, String key, int result) {
        if (picksCallback != null) {
            picksCallback.onCacheResult(key, result);
        }
    }

    /**
     * Returns true at once if already initialized and false for a null context; any exception
     * during setup also yields false.
     */
    public static boolean initCache(Context context) {
        boolean result = true;
        if (initialized) {
            return result;
        }
        if (context == null) {
            return false;
        }
        try {
            // Deletes cache leftovers under both storage roots of the SDK context before opening,
            // so a fresh open starts with an empty cache.
            if (lruCache == null) {
                File dir;
                Context appContext = AdSdkManager.getContext();
                if (appContext != null) {
                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        dir = appContext.getExternalFilesDir(null);
                        if (dir != null) {
                            clearCacheFiles(dir.getAbsolutePath() + File.separator);
                        }
                    }
                    dir = appContext.getFilesDir();
                    if (dir != null) {
                        clearCacheFiles(dir.getAbsolutePath() + File.separator);
                    }
                }
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    // Tries external storage first; internal storage is used only when the
                    // external directory is null, cannot be opened or is too small.
                    if (!openCacheFile(context.getExternalFilesDir(null))) {
                        if (!openCacheFile(context.getFilesDir())) {
                            result = false;
                        }
                    }
                } else {
                    result = openCacheFile(context.getFilesDir());
                }
                return result;
            }
        } catch (Exception e) {
            return false;
        }
        // Reached only when lruCache was already non-null on entry.
        initialized = true;
        return result;
    }

    /**
     * Opens the cache in file/VAST_CACHE and sizes it from the space already used plus the space
     * free; returns false if the directory is null, the size is too small or opening throws.
     */
    private static boolean openCacheFile(File file) {
        if (file != null) {
            try {
                File cacheDir = new File(file.getAbsolutePath() + File.separator + "VAST_CACHE");
                // A plain file with the directory's name must be deleted before the directory can
                // be used.
                if (cacheDir.isFile() && !cacheDir.delete()) {
                    return false;
                }
                DiskLruCache cache = DiskLruCache.open(cacheDir);
                long size = cache.size();
                long freeSpace = AdEventReporter.getFreeSpace(cacheDir);
                new StringBuilder("Current disk:").append(cacheDir.getAbsolutePath());
                new StringBuilder("Already used size = ").append((size / 1024) / 1024).append("M");
                new StringBuilder("Remain free size = ").append((freeSpace / 1024) / 1024).append("M");
                // Leaves 100 MB of the disk free; the cache needs at least 65 MB and takes at most 150 MB.
                long maxSize = (size + freeSpace) - 104857600;
                // Example: 20 MB used and 200 MB free gives 220 - 100 = 120 MB, which is above the
                // 65 MB floor; min(120, 150) keeps 120 MB.
                if (maxSize < 68157440) {
                    return false;
                }
                maxSize = Math.min(maxSize, 157286400L);
                new StringBuilder("Finally determined lruCache size = ").append((maxSize / 1024) / 1024).append("M");
                cache.setMaxSize(maxSize);
                // Both statics are published only after the size limit is set, so callers never
                // see an unsized cache.
                lruFile = cacheDir;
                lruCache = cache;
                return true;
            } catch (Exception e) {
                new StringBuilder("Lru initialize error:").append(e.getMessage());
            }
        }
        return false;
    }

    public static void remove(String key) {
        if (lruCache != null) {
            executor.execute(new RemoveTask(key));
        }
    }

    /**
     * Opens a snapshot only to test presence and closes it straight away; a lookup error counts as
     * absent.
     */
    public static boolean contains(String key) {
        Snapshot snapshot = null;
        if (lruCache == null) {
            return false;
        }
        boolean result;
        try {
            snapshot = lruCache.get(AdEventReporter.toKey(key));
            if (snapshot != null) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            return false;
        }
        if (snapshot != null) {
            snapshot.close();
        }
        return result;
    }

    public static String getFilePath(String key) {
        // Builds the path of the entry's first value file ("<hashed key>.0") without checking that
        // it exists; null before initialization.
        return lruCache == null ? null : lruCache.directory + File.separator + AdEventReporter.toKey(key) + ".0";
    }

    /**
     * When uninitialized the callback runs synchronously with a null stream, so picksCallback must
     * not be null here.
     */
    public static void load(String key, PicksCallback picksCallback) {
        if (lruCache == null) {
            picksCallback.onAssetReady(key, null);
        } else {
            executor.execute(new LoadTask(key, picksCallback));
        }
    }

    /**
     * Bad input or an unopened cache reports 2 synchronously on the caller's thread; otherwise the
     * copy is queued.
     */
    public static void putFile(String key, File file, PicksCallback picksCallback) {
        if (lruCache == null || TextUtils.isEmpty(key) || file == null) {
            notifyCallback(picksCallback, key, 2);
        } else {
            executor.execute(new PutFileTask(file, picksCallback, key));
        }
    }

    public static void putObject(String key, Serializable serializable, PicksCallback picksCallback) {
        if (lruCache == null || TextUtils.isEmpty(key) || serializable == null) {
            notifyCallback(picksCallback, key, 2);
        } else {
            executor.execute(new PutObjectTask(key, picksCallback, serializable));
        }
    }

    /**
     * Serializes value into outputStream and closes both streams on every path, so the caller no
     * longer owns the stream afterwards. Returns false on an Exception; any other Throwable is
     * rethrown after the streams are closed.
     */
    public static boolean writeObject(Object value, OutputStream outputStream) {
        ObjectOutputStream objectOutputStream = null;
        boolean result;
        try {
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(value);
            objectOutputStream.flush();
            result = true;
        } catch (Exception e) {
            result = false;
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignored) {
            }
            return result;
        } catch (Throwable error) {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignored) {
            }
            throw error;
        }
        try {
            objectOutputStream.close();
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * path must end with a separator because the directory names are appended directly.
     */
    private static void clearCacheFiles(String path) {
        AdEventReporter.deleteFile(new File(path + "VAST_CACHE"));
        AdEventReporter.deleteFile(new File(path + VIDEO_DOWNLOAD_TMP));
        AdEventReporter.deleteFile(new File(path + "VastVideo"));
        AdEventReporter.deleteFile(new File(path + "BRAND_SPLASH_CACHE"));
        AdEventReporter.deleteFile(new File(path + "BRAND_SPLASH_CACHE_TMP"));
    }

    /**
     * Memoized sibling of the cache directory named VIDEO_DOWNLOAD_TMP; returns null if the cache
     * was never opened.
     */
    public static File getTmpDir() {
        if (tmpDir != null) {
            return tmpDir;
        }
        if (lruFile == null) {
            return null;
        }
        String path = lruFile.getParentFile().getAbsolutePath() + File.separator + VIDEO_DOWNLOAD_TMP;
        File file = new File(path);
        // Goes on only when no plain file holds the name or that file was deleted; a file that
        // cannot be deleted gives null.
        if (!file.isFile() || file.delete()) {
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    // On mkdirs failure tmpDir is stored as null, so the next call tries again.
                    file = null;
                }
            }
            tmpDir = file;
            return file;
        }
        return null;
    }
}
