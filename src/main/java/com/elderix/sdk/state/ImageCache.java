/*
 * Loads drawables from image files under the FileStorage2 base path and keeps the decoded bitmaps
 * in a process-wide LRU cache sized to one eighth of the maximum heap. A hit on a bitmap that is
 * not recycled wraps it in a new drawable. A miss or a recycled bitmap triggers a fresh decode,
 * nine-patch detection and re-caching.
 */
package com.elderix.sdk.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.util.LruCache;
import com.elderix.sdk.util.FileStorage2;

public final class ImageCache {

	private static ImageCache instance = null;
	private String basePath = null;
	private LruCache<String, CacheEntry> cache = null;

	private ImageCache(Context ctx) {
		this.basePath = FileStorage2.getInstance(ctx).basePath;
		long maxMemory = Runtime.getRuntime().maxMemory();
		// A 256 MB heap gives a 32 MB budget; the min keeps the value within int range.
		int maxCache = (int) Math.min(maxMemory / 8, Integer.MAX_VALUE);
		this.cache = new BitmapLruCache(maxCache);
	}

	public final static ImageCache getInstance(Context ctx) {
		// Lazy and unsynchronized; the first caller's Context fixes the base path.
		if (instance == null)
			instance = new ImageCache(ctx);
		return instance;
	}

	public final Drawable loadDrawable(String filePath) {
		Drawable d = null;
		CacheEntry entry = this.cache.get(filePath);

		if(entry != null && !entry.bitmap.isRecycled()) {
			if(entry.ninePatch) {
                d = new NinePatchDrawable(entry.bitmap, entry.bitmap.getNinePatchChunk(), new Rect(), null);
            }
            else {
                d = new BitmapDrawable(entry.bitmap);
            }
		} else {
		    // On API 10 and below, the stale bitmap is recycled explicitly before it is removed.
		    if(Build.VERSION.SDK_INT <= 10 && this.cache.get(filePath) != null) {
                this.cache.get(filePath).bitmap.recycle();
            }
		    this.cache.remove(filePath);
		    try {
				// A failed decode returns null, and the next line then throws, which is caught
				// below.
				Bitmap bitmap = BitmapFactory.decodeFile(basePath + filePath);
				byte[] chunk = bitmap.getNinePatchChunk();
				boolean isNinePatch = NinePatch.isNinePatchChunk(chunk);

                if(isNinePatch) {
                    d = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                }
                else {
                    d = new BitmapDrawable(bitmap);
                }

				entry = new CacheEntry(isNinePatch, bitmap);
				// Only successful decodes are cached, so a failing file is retried on each call.
				this.cache.put(filePath, entry);
		    } catch (Exception | OutOfMemoryError e) {
		        // Missing or undecodable file: no drawable is returned.
		    }
		}

		return d;
	}


}
