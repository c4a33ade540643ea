package com.alterel.bitmapcache;

import com.android.volley.toolbox.t;

/**
 * Runs on the main thread; it marks the key pending before loading, as loadImage does.
 */
final class FetchTask implements Runnable {
	private String url;
	private ImageCacheManager manager;
	private t listener;
	
	FetchTask(ImageCacheManager manager, String url, t listener) {
		this.manager = manager;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public final void run() {
		((MemoryImageCache) manager.imageLoader.Bj).markPending(this.url);
		manager.imageLoader.a(this.url, (this.listener != null) ? this.listener : manager.defaultListener);
	}
}
