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
        super(0);
    }
}
