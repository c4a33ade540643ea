package com.elderix.sdk.state;

import android.graphics.Bitmap;

/**
 * CacheEntry describes the stored information in cache.
 * @exclude
 */
final class CacheEntry {

    /**
     * This flag decides whether a hit rebuilds a NinePatchDrawable or a BitmapDrawable.
     */
    public boolean ninePatch = false;
    public Bitmap bitmap = null;

    public CacheEntry(boolean ninePatch, Bitmap bitmap) {
        this.ninePatch = ninePatch;
        this.bitmap = bitmap;
    }

}
