/*
 * Callback for an ImageCacheRequest's download progress, given as the cumulative number of bytes
 * loaded so far.
 */
package com.drarivik.launcher.wallpaper;

public interface ProgressListener {
	public void onProgress(ImageCacheRequest request, long contentLoaded);
}
