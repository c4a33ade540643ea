/*
 * Keeps one process-wide map from string key to PickPage, reached through getInstance. Its get,
 * put and remove calls all lock the same instance, so threads can share the map without extra
 * locking.
 */
package com.cmcm.orion.picks.internal;

import com.cmcm.orion.picks.util.PickPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages of ads kept in memory by slot, page and version.
 */
public final class PageMemoryCache {
    private static final PageMemoryCache instance = new PageMemoryCache();
    /**
     * Keys are built by callers. A second put under the same key replaces the earlier page, and
     * get returns null for a key never put or already removed.
     */
    private final Map<String, PickPage> pages = new HashMap<>();

    public static PageMemoryCache getInstance() {
        return instance;
    }

    public synchronized PickPage get(String key) {
        return pages.get(key);
    }

    public synchronized void put(String key, PickPage page) {
        pages.put(key, page);
    }

    public synchronized void remove(String key) {
        pages.remove(key);
    }
}
