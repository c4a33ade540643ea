package com.drarivik.launcher.wallpaper;

/**
 * Groups two wallpapers into one unit, matching the first and second slots that
 * WallpaperItemHolder also has.
 */
public final class WallpaperPair {
	NetWallpaper firstWallpaper;
	NetWallpaper secondWallpaper;

	public WallpaperPair(NetWallpaper firstWallpaper,
			NetWallpaper secondWallpaper) {
		this.firstWallpaper = firstWallpaper;
		this.secondWallpaper = secondWallpaper;
	}
}
