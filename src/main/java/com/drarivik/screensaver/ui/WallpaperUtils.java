/*
 * Returns the current wallpaper as a Bitmap when WallpaperManager supplies a BitmapDrawable, and
 * null otherwise.
 */
package com.drarivik.screensaver.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

/** WallpaperUtils
 *  Grabs the bitmap of the wallpaper
 */
public final class WallpaperUtils {
    public static Bitmap getWallpaperBitmap(Context context) {
        Bitmap wallpaperBitmap = null;
        WallpaperManager manager = null;
        try {
            manager = WallpaperManager.getInstance(context);

            Drawable wallpaperDrawable = manager.getDrawable();

            if (wallpaperDrawable instanceof BitmapDrawable) {
                wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
                // A recycled bitmap is treated as missing and gives null.
                if (wallpaperBitmap != null && wallpaperBitmap.isRecycled()) {
                    wallpaperBitmap = null;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns null.
            e.printStackTrace();
        } finally {
            // Runs in finally, so the manager's loaded wallpaper is released even after an
            // exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//4.0 and up
                if (manager != null) {
                    manager.forgetLoadedWallpaper();
                }
            }
        }
        return wallpaperBitmap;
    }
}
