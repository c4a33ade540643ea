/*
 * LRU bitmap cache whose budget is in bytes, weighing each bitmap as row bytes times height.
 */
package com.elderix.sdk.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

final class ResizedBitmapCache extends LruCache<String, Bitmap> {

    ResizedBitmapCache(int size) {
        super(size);
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }

}
