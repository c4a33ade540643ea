/*
 * Empties the shared MemoryCache instance, so every later lookup starts from an empty cache.
 */
package com.drarivik.launcher.util;

import com.drarivik.launcher.cache.MemoryCache;

public final class CacheManager {
    /** Drops the in-memory cache when the launcher screen goes away. */
    public static void onDestroy() {
        MemoryCache.getInstance().clear();
    }
}
