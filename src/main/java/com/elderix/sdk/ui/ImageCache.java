/*
 * An in-memory bitmap cache keyed by URL, with one background thread that loads missing images.
 * request serves a cached bitmap at once; otherwise it shows the placeholder, queues the request
 * and submits a LoadImageTask. That task drains pendingRequests and decodes files into
 * memoryCache. cancel drops a request still waiting in the queue. The static requestedIds set
 * records ids whose download was already asked for, until clearRequestedIds empties it.
 */
package com.elderix.sdk.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageCache {

	ConcurrentLinkedQueue<ImageRequest> pendingRequests = new ConcurrentLinkedQueue<ImageRequest>();
    /**
     * Static, so every ImageCache instance shares one set.
     */
    static Set<Integer> requestedIds = new HashSet<Integer>();

    public ImageCache(int cacheSize) {
        // Integer.MIN_VALUE selects an eighth of the maximum heap
        if (cacheSize == Integer.MIN_VALUE) {
            // Example: a 256 MB heap limit gives a 32 MB budget. The clamp applies only to heap
            // limits above 16 GiB.
            final long maxByte = Runtime.getRuntime().maxMemory() / 8L;
            if (maxByte > Integer.MAX_VALUE) {
                cacheSize = Integer.MAX_VALUE;
            } else {
                cacheSize = (int) maxByte;
            }
        }

        memoryCache = new SizedBitmapCache(cacheSize);
        executor = Executors.newSingleThreadExecutor();
    }

    public synchronized void resizeCache(int cacheSize) {
        // Integer.MIN_VALUE selects an eighth of the maximum heap
        if (cacheSize == Integer.MIN_VALUE) {
            final long maxByte = Runtime.getRuntime().maxMemory() / 8L;
            if (maxByte > Integer.MAX_VALUE) {
                cacheSize = Integer.MAX_VALUE;
            } else {
                cacheSize = (int) maxByte;
            }
        }

        // The old entries are dropped, not copied, so every image must be decoded again after a
        // resize.
        memoryCache.trimToSize(0);
        memoryCache.evictAll();
        memoryCache = new ResizedBitmapCache(cacheSize);
    }

    public static void clearRequestedIds() {
        requestedIds.clear();
    }

	public LruCache<String, Bitmap> memoryCache = null;
	private ExecutorService executor = null;

	Bitmap getCachedBitmap(String url) {
        final Bitmap bitmap = memoryCache.get(url);
        // A recycled bitmap counts as a miss, so callers are never handed one.
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
	}
	
	public synchronized void request(ImageRequest imageRequest) {
		Bitmap b = this.getCachedBitmap(imageRequest.getUrl());
		
		if ( b != null ) {
			imageRequest.showBitmap(b);
			return;
		}
		
		imageRequest.showPlaceholder();
		
		pendingRequests.add(imageRequest);
		// One task is submitted per request, but each task drains the whole queue. Later tasks may
		// therefore find it empty and return at once.
		executor.execute(new LoadImageTask(this));
	}
	
	public synchronized void cancel(ImageRequest imageRequest) {
			pendingRequests.remove(imageRequest);
	}

}
