/*
 * Holds a wallpaper's thumbnail and full-size bitmaps behind soft references, so the garbage
 * collector may reclaim them under memory pressure. Both references are transient, so a
 * deserialized instance starts with no bitmaps.
 */
package com.drarivik.launcher.wallpaper;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.SoftReference;

public class Wallpaper implements Serializable {

    private static final long serialVersionUID = -7152882448866433802L;
	/**
	 * 小图片
	 */
	private transient SoftReference<Bitmap> thumbBitmapRef;
	/**
	 * 大图片
	 */
	private transient SoftReference<Bitmap> bigBitmapRef;

	/**
	 * Null before any set call, and also once the bitmap has been reclaimed.
	 */
	public Bitmap getThumbBitmap() {
		return thumbBitmapRef == null ? null : thumbBitmapRef.get();
	}

	public void setThumbBitmap(Bitmap thumbBitmap) {
		this.thumbBitmapRef = new SoftReference<Bitmap>(thumbBitmap);
	}

	public Bitmap getBigBitmap() {
		return bigBitmapRef == null ? null : bigBitmapRef.get();
	}

	public void setBigBitmap(Bitmap bigBitmap) {
		this.bigBitmapRef = new SoftReference<Bitmap>(bigBitmap);
	}
}
