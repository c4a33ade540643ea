/*
 * Implements BitmapCache over a BitmapSizeLruCache, each method synchronized on this instance. get
 * returns null for recycled bitmaps, put always reports true, and remove recycles the removed
 * bitmap.
 */
package com.alterel.bitloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class LruBitmapCache implements BitmapCache<String, Bitmap>{
	private final static String TAG = LruBitmapCache.class.getSimpleName();
	
	private LruCache<String,Bitmap> cache;
	
	public LruBitmapCache(int size){
		cache = new BitmapSizeLruCache(size);
	}
	
	@Override
	public synchronized boolean put(String key,Bitmap bitmap){
		cache.put(key, bitmap);
		return true;
	}
	
	@Override
	public synchronized Bitmap get(String key){
		Bitmap bitmap = cache.get(key);
		if(bitmap == null || bitmap.isRecycled()){
			bitmap = null;
		}
		return bitmap;
	}
	
	@Override
	public synchronized void remove(String key){
		Bitmap bitmap = cache.remove(key);
		if(bitmap != null && !bitmap.isRecycled()){
			// Only explicit removal recycles: LRU evictions do not pass through here, so evicted
			// bitmaps are left for their holders.
			bitmap.recycle();
		}
	}
	
	@Override
    public String toString() {
        if (cache != null) {
            return cache.toString();
        }

        return "Cache is empty";
    }
}
