package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

/**
 * Result callback that puts a finished thumbnail into the adapter's view holders. Success and
 * error are handled alike: each expects a Pair of thumbnail URL and bitmap. Every holder slot
 * whose wallpaper has that URL gets the bitmap stored on the wallpaper and shown in its image
 * view.
 */
final class ThumbnailCallback implements ResultCallback {
	private WallpaperAdapter adapter;

    private ThumbnailCallback(WallpaperAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result) {
        updateThumbnails((Pair<String, Bitmap>) result);
    }

    @Override
    public final void onError(Object result) {
        updateThumbnails((Pair<String, Bitmap>) result);
    }

	private void updateThumbnails(Pair<String, Bitmap> thumb) {
		// Null pairs and empty URLs are ignored, but a null bitmap is still applied, which clears
		// the matching image views.
		if (thumb != null && !TextUtils.isEmpty(thumb.first)) {
			String url = thumb.first;
			Bitmap bitmap = thumb.second;
			for (WallpaperItemHolder item : this.adapter.viewHolders) {
				if (item.firstWallpaper != null && url.equals(item.firstWallpaper.getThumbUrl())) {
					item.firstWallpaper.setThumbBitmap(thumb.second);
					item.firstImageView.setImageBitmap(thumb.second);
				}
				if (item.secondWallpaper != null && url.equals(item.secondWallpaper.getThumbUrl())) {
					item.secondWallpaper.setThumbBitmap(thumb.second);
					item.secondImageView.setImageBitmap(thumb.second);
				}
			}
		}
	}

	/**
	 * The byte argument is ignored; this constructor only makes the private one reachable from
	 * within the package.
	 */
	ThumbnailCallback(WallpaperAdapter adapter,
			byte arg) {
		this(adapter);
	}
}
