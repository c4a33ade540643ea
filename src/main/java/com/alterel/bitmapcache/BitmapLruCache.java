/*
 * Adapts the platform LruCache to Volley's ImageCache interface, keyed by URL and evicting the
 * least recently used bitmaps first.
 */
package com.alterel.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's memory image cache: bitmaps by key, bounded by their byte size.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes count bytes, so maxSize is a byte budget: a 100x100 ARGB_8888 bitmap weighs 40000.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
