/*
 * Caps cached CacheEntry values by the bytes of their bitmaps rather than by entry count.
 */
package com.elderix.sdk.state;

import android.util.LruCache;

/**
 * BitmapLruCache supports to cache bitmap. 
 */
final class BitmapLruCache extends LruCache {

    BitmapLruCache(int size) {
        super(size);
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        CacheEntry entry = (CacheEntry) value;
        // Row bytes 400 by height 100 costs 40004.
        return (entry.bitmap.getRowBytes() * entry.bitmap.getHeight()) + 4;
    }

}
