/*
 * Stores the current time under the shortened cache key once a cache write reports state 1. Any
 * other state stores nothing.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.impl.cache.DiskCache;

final class CacheWriteCallback implements PicksCallback {
    private String cachePath;

    CacheWriteCallback(String cachePath) {
        this.cachePath = cachePath;
    }

    @Override
    public final void onCacheResult(String key, int state) {
        if (state == 1) {
            new StringBuilder("vast:to cache model, path:").append(DiskCache.getFilePath(this.cachePath));
            AdMediaUtils.saveLong(AdEventReporter.shortKey(key), System.currentTimeMillis());
        }
    }
}
