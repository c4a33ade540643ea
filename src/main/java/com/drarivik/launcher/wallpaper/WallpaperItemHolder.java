/*
 * Holds one adapter row of two wallpapers and their image views; ThumbnailCallback matches
 * incoming thumbnails against these slots.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.widget.roundedimageview.RoundedImageView;

/**
 * 适配器中使用的View持有者
 */
public final class WallpaperItemHolder {

	/**
	 * 第一个壁纸
	 */
	NetWallpaper firstWallpaper;

	/**
	 * 第二个壁纸
	 */
	NetWallpaper secondWallpaper;
	
	RoundedImageView firstImageView;
	
	RoundedImageView secondImageView;
	
	
}
