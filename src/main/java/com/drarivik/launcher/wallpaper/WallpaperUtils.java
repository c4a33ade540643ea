package com.drarivik.launcher.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cmcm.ads.thread.ThreadUtils;
import com.drarivik.launcher.device.BitmapRounder;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Static wallpaper helpers: removing live wallpapers from a list, and loading a drawable either
 * from a cached wallpaper file or from the system wallpaper.
 */
public final class WallpaperUtils {

	public static String cachedWallpaperPath = null;

	public static void removeLiveWallpapers(List<? extends NetWallpaper> list) {
		Iterator<? extends NetWallpaper> iterator = list.iterator();
		while (iterator.hasNext()) {
			// Items are removed in place through the iterator, so the list passed in must support
			// remove.
			if (iterator.next().isLiveWallpaper()) {
				iterator.remove();
			}
		}
	}

	/**
	 * 获取缓存壁纸
	 * 
	 * @return BitmapDrawable
	 */
	public static Drawable getCachedDrawable() {
		BitmapDrawable drawable = null;
		String cachedWallpaperPath =  DependenceHolder.instance.getWallpaperUrl();
		Bitmap bitmap = null;
		// Null is returned when the path is empty, when the file does not exist, or when
		// BitmapRounder yields no bitmap.
		if (!TextUtils.isEmpty(cachedWallpaperPath)) {
			File file = new File(cachedWallpaperPath);
			if (file.exists()) {
				bitmap = BitmapRounder.round(file);
			}
		}
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		}
		return drawable;
	}

	/**
	 * 获得系统桌面的壁纸
	 */
	public static BitmapDrawable getSystemWallpaperDrawable(WallpaperManager wallpaperManager) {
		try {
			// The wallpaper is first read on the calling thread. If that throws, including a
			// failed cast to BitmapDrawable, the read is repeated through
			// WallpaperDrawableCallable via ThreadUtils.callOnUiThread.
			return (BitmapDrawable) wallpaperManager.getDrawable();
		} catch (Exception e) {
			return  ThreadUtils.callOnUiThread(new WallpaperDrawableCallable(wallpaperManager));
		}
	}
}
