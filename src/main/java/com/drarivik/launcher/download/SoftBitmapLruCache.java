/*
 * Bitmap cache holding at most ten soft references, each counted as one entry whatever its
 * bitmap's size.
 */
package com.drarivik.launcher.download;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

final class SoftBitmapLruCache extends LruCache<String, SoftReference<Bitmap>> {

    private static final int CACHE_SIZE = 10;

    SoftBitmapLruCache() {
        super(CACHE_SIZE);
    }

    @Override
    protected final int sizeOf(String key, SoftReference<Bitmap> value) {
        // Every entry weighs 1, so the cache size of 10 is an entry count.
        return 1;
    }

    @Override
    protected final void entryRemoved(boolean evicted, String key,
                                      SoftReference<Bitmap> oldValue,
                                      SoftReference<Bitmap> newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        // Clearing the evicted reference drops its link to the bitmap now instead of waiting for
        // the collector; evictAll from onDestroy also reaches this path.
        if (evicted && oldValue != null) {
            oldValue.clear();
        }
    }
}
