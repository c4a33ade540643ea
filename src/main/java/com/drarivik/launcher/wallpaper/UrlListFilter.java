/*
 * Volley filter that matches only ImageCacheRequest instances whose URL is in the given list, so
 * DetailHolder.cancelRequests cancels those downloads and leaves every other request queued.
 */
package com.drarivik.launcher.wallpaper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.List;

@SuppressWarnings("rawtypes")
final class UrlListFilter implements RequestQueue.RequestFilter {

	private List urls;
	
	UrlListFilter(List urls) {
		this.urls = urls;
	}
	@Override
	public boolean apply(Request<?> request) {
		if (request instanceof ImageCacheRequest) {
			ImageCacheRequest cacheRequest = (ImageCacheRequest) request;
			if (urls.contains(cacheRequest.getUrl())) {
				return true;
			}
		}
		return false;
	}
}
