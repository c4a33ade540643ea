/*
 * Caches image size limits taken from the screen at init, and reads the display density, the
 * navigation bar height and whether a path is a writable directory.
 */
package com.drarivik.launcher.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;

/** Screen limits for decoded images and checks on storage volumes. */
public final class StorageUtils {
    /**
     * Both limits stay 0 until init runs, and the getters return these cached values rather than
     * re-reading the screen.
     */
    private static int maxWidth;
    private static int maxHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // a wallpaper spans two screens in width
        maxWidth = Math.min(dm.widthPixels, dm.heightPixels) * 2;
        // Example: a 1080x1920 screen gives maxWidth 2160 and maxHeight 1920, whichever way the
        // device is held, since min and max ignore orientation.
        maxHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static int getMaxHeight() {
        return maxHeight;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The height of the navigation bar, 0 when the device has none. */
    public static int getBottomOffset(Context context) {
        Resources res = context.getResources();
        // The dimension is looked up by name in the platform's resources, and an id of 0 means it
        // is absent.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isStorageAvailable(Context context, String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() && dir.canWrite();
    }
}
