/*
 * LruCache with a capacity of 1048576 size units; every entry's size comes from the base LruCache
 * sizeOf.
 */
package com.drarivik.launcher.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

final class SizedLruCache extends LruCache<String, Object> {
    SizedLruCache() {
        super(1048576);
    }

    @Override
    protected final int sizeOf(String key, Object value) {
        if (value instanceof Bitmap) {
            ((Bitmap) value).getByteCount();
        }
        return super.sizeOf(key, value);
    }
}
