/*
 * Single-method callback that DeleteResultRunnable calls after a successful delete has rebuilt the
 * pager.
 */
package com.drarivik.launcher.wallpaper;

public interface WallpaperSetter {
	public void apply();
}
