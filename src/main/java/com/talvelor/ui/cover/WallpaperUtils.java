/*
 * Fetches the current wallpaper as a bitmap. It returns null when the wallpaper is not a bitmap
 * drawable, when its bitmap is missing or recycled, or when loading throws an exception. On every
 * exit from API 14 on, it calls forgetLoadedWallpaper, and the method is synchronized across
 * callers.
 */
package com.talvelor.ui.cover;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class WallpaperUtils {
    /**
     * Action string exposed for other code; this class does not use it.
     */
    public static String CHANGE_WALLPAPER_ACTION = "change_wallpaper_action";

    public static synchronized Bitmap getWallpaperBitmap(Context context) {
        WallpaperManager wallpaperManager = null;
        try {
            wallpaperManager = WallpaperManager.getInstance(context);
            Drawable drawable = wallpaperManager.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // A recycled bitmap can't be drawn, so it is reported as no wallpaper.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && wallpaperManager != null) {
                    wallpaperManager.forgetLoadedWallpaper();
                }
                return bitmap;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && wallpaperManager != null) {
                wallpaperManager.forgetLoadedWallpaper();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && wallpaperManager != null) {
                wallpaperManager.forgetLoadedWallpaper();
            }
            return null;
        } catch (Throwable error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && wallpaperManager != null) {
                wallpaperManager.forgetLoadedWallpaper();
            }
            throw error;
        }
    }
}
