/*
 * Runnable that ImageCacheManager.loadImage posts to the main looper. It repeats loadImage's
 * main-thread steps: mark the URL pending, then start the Volley fetch, using the no-op listener
 * when none was given.
 */
package com.alterel.bitmapcache;

import com.android.volley.toolbox.ImageLoader;

final class FetchTask implements Runnable {
	private String url;
	private ImageCacheManager manager;
	private ImageLoader.ImageListener listener;
	
	FetchTask(ImageCacheManager manager, String url, ImageLoader.ImageListener listener) {
		this.manager = manager;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public final void run() {
		manager.memoryCache.markPending(this.url);
		manager.imageLoader.get(this.url, (this.listener != null) ? this.listener : manager.defaultListener);
	}
}
