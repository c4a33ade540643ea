/*
 * Memory cache that declines to keep bitmaps for URLs marked pending. markPending records the key
 * Volley's ImageLoader builds for a width-0, height-0, CENTER_INSIDE request. putBitmap consumes
 * that mark once instead of caching the bitmap.
 */
package com.alterel.bitmapcache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashSet;

public final class MemoryImageCache extends BitmapLruCache {
	private HashSet<String> pendingKeys = new HashSet<String>();

	public MemoryImageCache(final int maxSize) {
		super(maxSize);
	}

	final void markPending(final String imgURL) {
		this.pendingKeys.add("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + imgURL);
	}

	@Override
	public final void putBitmap(final String key, final Bitmap value) {
		if (!this.pendingKeys.remove(key)) {
			super.putBitmap(key, value);
		}
	}
}
