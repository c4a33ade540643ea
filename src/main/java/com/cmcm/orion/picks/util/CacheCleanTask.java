/*
 * Runnable that deletes the ads AdCache holds under one key and swallows any exception the delete
 * throws.
 */
package com.cmcm.orion.picks.util;

final class CacheCleanTask implements Runnable {
    private String cacheKey;

    CacheCleanTask(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public final void run() {
        try {
            AdCache.getInstance().deleteAds(this.cacheKey);
        } catch (Exception exception) {
        }
    }
}
