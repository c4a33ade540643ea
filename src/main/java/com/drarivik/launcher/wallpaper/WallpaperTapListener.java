package com.drarivik.launcher.wallpaper;

/**
 * Receives single taps, together with the tapped view, and double taps.
 */
public interface WallpaperTapListener {
	void onSingleTap(WallpaperImageView wallpaperImageView);
	void onDoubleTap();
}
