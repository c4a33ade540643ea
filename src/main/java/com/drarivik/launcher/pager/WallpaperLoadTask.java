/*
 * Background job that turns a picked image Uri into a wallpaper clip page. It compresses the
 * image, decodes it with a WallpaperClipHelper, and inflates a WallpaperClip. It hands the bitmap
 * and helper to the clip's image view and shadow view, then posts ClipApplyTask to the UI thread
 * to push the clip. A null bitmap ends the task quietly, and file, I/O and out-of-memory failures
 * are only logged.
 */
package com.drarivik.launcher.pager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.DeviceUtils;
import com.drarivik.launcher.device.BitmapRounder;
import com.drarivik.launcher.wallpaper.mine.WallpaperClip;
import com.drarivik.launcher.wallpaper.mine.WallpaperClipHelper;
import com.drarivik.launcher.wallpaper.mine.WallpaperClipImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class WallpaperLoadTask implements Runnable {
	final MainPager pager;
	private Uri uri;

	public WallpaperLoadTask(MainPager pager, Uri imageUri) {
		this.pager = pager;
		this.uri = imageUri;
	}

	@Override
	public final void run() {
		try {
			Uri compressedUri = BitmapRounder.compress(pager.host, uri);

			WallpaperClipHelper helper = new WallpaperClipHelper(pager.host);
			Bitmap bitmap = helper.loadBitmap(compressedUri);
			if (bitmap != null) {
				WallpaperClip wallpaperClip = (WallpaperClip) LayoutInflater
						.from(pager.host).inflate(R.layout.g3, null);
				wallpaperClip.clipHelper = helper;

				WallpaperClipImageView imageView = wallpaperClip.imageView;
				WallpaperClipHelper clipHelper = wallpaperClip.clipHelper;
				// clipHelper was assigned just above, so the image is fitted whenever a bitmap was
				// loaded.
				if (clipHelper != null && bitmap != null) {
					imageView.mBitmap = bitmap;
					imageView.clipHelper = clipHelper;
					imageView.fitImage(false);
				}
				wallpaperClip.shadowView.screenProvider = wallpaperClip.clipHelper;
				// Only the page push is moved to the UI thread; loading, inflation and fitting
				// happen on the calling thread.
				pager.host.runOnUiThread(new ClipApplyTask(this, wallpaperClip));
			}

		} catch (FileNotFoundException e) {
			DeviceUtils.log("error:" + e);
		} catch (IOException e) {
			DeviceUtils.log("error:" + e);
		} catch (OutOfMemoryError e) {
			DeviceUtils.log("error:" + e);
		}
	}
}
