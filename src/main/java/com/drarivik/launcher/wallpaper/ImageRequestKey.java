package com.drarivik.launcher.wallpaper;

/**
 * Pairs an image URL with a numeric id; ImageCacheRequest reads only the url.
 */
public final class ImageRequestKey {
	
	public String url;
	public long id;
	
	public ImageRequestKey(String url, long id) {
		super();
		this.url = url;
		this.id = id;
	}
}
