package com.drarivik.launcher.wallpaper;

/**
 * Single-method interface that asks an implementer to refresh its selection.
 */
public interface WallpaperMarker {
	void refreshSelection();
}
