/*
 * Produces Bitmaps for the wallpaper screens from an app resource or from the system's built-in
 * wallpaper drawable. Both methods return null on any failure instead of throwing.
 */
package com.drarivik.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Decodes a bundled image, or the device's built-in wallpaper. */
public final class ResourceLoader {
    /**
     * Returns what decodeResource gives, which is null when the resource can't be decoded.
     * Catching Throwable also turns errors such as OutOfMemoryError into null.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The built-in wallpaper, scaled down by options.inSampleSize; null when there is none. */
    public static Bitmap loadBitmap(Context context, BitmapFactory.Options options) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getBuiltInDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            // A sample of 0 or below counts as 1, which means full size. For example, a 1080x1920
            // drawable with inSampleSize 2 renders at 540x960.
            int sample = Math.max(1, options.inSampleSize);
            int width = drawable.getIntrinsicWidth() / sample;
            int height = drawable.getIntrinsicHeight() / sample;
            // Integer division gives 0 when the sample is larger than a side; createBitmap then
            // throws, and the catch returns null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }
}
