package com.google.android.gms.common.images;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap value2 = (Bitmap) value;
        // Cost is the bitmap's pixel bytes. For example, 100 rows of 400 bytes cost 40000.
        return value2.getHeight() * value2.getRowBytes();
    }

    protected BitmapLruCache() {
        // The budget is an eighth of the maximum heap, in bytes as sizeOf counts them.
        super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    }
}
