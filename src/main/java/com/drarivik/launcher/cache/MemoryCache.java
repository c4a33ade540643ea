/*
 * Process-wide in-memory cache backed by SizedLruCache, created lazily under the class lock;
 * KFileCacheManager empties it after an image decode runs out of memory.
 */
package com.drarivik.launcher.cache;

import android.util.LruCache;

public final class MemoryCache {
    private static MemoryCache instance = null;
    private LruCache<String, Object> cache = null;

    private MemoryCache() {
        this.cache = new SizedLruCache();
    }

    public static synchronized MemoryCache getInstance() {
        MemoryCache memoryCache;
        synchronized (MemoryCache.class) {
            if (instance == null) {
                instance = new MemoryCache();
            }
            memoryCache = instance;
        }
        return memoryCache;
    }

    /**
     * Locks on the LruCache itself while evicting, and always returns true.
     */
    public final boolean clear() {
        boolean cleared;
        synchronized (this.cache) {
            this.cache.evictAll();
            cleared = true;
        }
        return cleared;
    }
}
