/*
 * Byte-budgeted LRU bitmap cache in which each entry weighs row bytes times height; for example,
 * 100 rows of 400 bytes weigh 40000.
 */
package com.elderix.sdk.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

final class SizedBitmapCache extends LruCache<String, Bitmap> {

    SizedBitmapCache(int size) {
        super(size);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

}
