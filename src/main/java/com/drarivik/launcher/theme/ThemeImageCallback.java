/*
 * Receives preview-image download results for one ThemeDetail and puts each bitmap into every
 * image view whose UrlTag has the same URL, blurring the one tagged position 1. It also counts
 * successes and failures so that, while the detail's list is not visible, it can choose between
 * showing the list and showing the network error view.
 */
package com.drarivik.launcher.theme;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.drarivik.launcher.download.ResultCallback;

/**
 * 加载图片回调
 */
final class ThemeImageCallback implements ResultCallback{

	private ThemeDetail detail;
	private int loadedCount;
	private int failedCount;

	ThemeImageCallback(final ThemeDetail detail) {
			this.detail = detail;
			loadedCount = 0;
			failedCount = 0;
		}

	@Override
	public final void onSuccess(Object response){
		Pair result = (Pair) response;
		// The result is counted before the null check, so an empty response still moves the
		// visibility decision forward.
		loadedCount++;
		updateVisibility();
		if(result != null) {
			String url = (String) result.first;
			Bitmap bitmap = (Bitmap) result.second;
			if(!TextUtils.isEmpty(url) && bitmap != null) {
				for (ImageView iv : detail.imageViews) {
					UrlTag tag = (UrlTag) iv.getTag();
					if (tag.url.equals(url)) {
						iv.setImageBitmap(((Bitmap) bitmap));
						if (tag.position == 1) {
							detail.startBlur((Bitmap)bitmap);
						}
					}
				}
			}
		}
	}

	@Override
	public void onError(Object error) {
		 failedCount++;
		 updateVisibility();
	}

	private void updateVisibility() {
		if(detail.listView.getVisibility() != View.VISIBLE ) {
			// Decides once the first min(imageCount, 3) results are in: with 5 previews, after 2
			// successes and 1 failure the error view is shown if there is no network, and the list
			// otherwise. The counters then reset so a later batch is judged on its own, and once
			// the list is visible this block is skipped.
			int totalImageCount = Math.min(detail.imageCount, 3);
			if (loadedCount + failedCount >= totalImageCount) {
				if(loadedCount < totalImageCount && !detail.isNetworkAvailable()) {
					detail.listView.setVisibility(View.INVISIBLE);
					detail.networkErrorView.setVisibility(View.VISIBLE);
				} else {
					detail.listView.setVisibility(View.VISIBLE);
					detail.networkErrorView.setVisibility(View.GONE);
				}
				loadedCount = 0;
				failedCount = 0;
			}
		}
	}
}
