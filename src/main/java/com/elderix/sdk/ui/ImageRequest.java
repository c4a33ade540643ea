/*
 * Callbacks used by a cache request to show images, locate the file and ask for a download.
 */
package com.elderix.sdk.ui;

import android.graphics.Bitmap;

public interface ImageRequest {
	
	public void showPlaceholder();
	public void showBitmap(Bitmap bitmap);
	public String getUrl();
	public String getFilePath();
	public void requestDownload(String fileName);

}
