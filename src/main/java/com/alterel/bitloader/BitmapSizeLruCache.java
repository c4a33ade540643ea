/*
 * LRU cache of bitmaps whose sizeOf counts row bytes times height, so maxSize is a byte budget;
 * null values count as zero.
 */
package com.alterel.bitloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapSizeLruCache extends LruCache<String,Bitmap> {
	
	BitmapSizeLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		if(value != null){
			return value.getRowBytes() * value.getHeight(); 
		}
		return 0;
	}
	
}
