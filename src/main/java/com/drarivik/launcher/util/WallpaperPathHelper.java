/*
 * Builds the file path a named wallpaper is saved under on external storage.
 */
package com.drarivik.launcher.util;

import android.text.TextUtils;

import com.drarivik.launcher.DeviceUtils;
import com.ixvatra.security.AppContext;

import java.io.File;

public final class WallpaperPathHelper {
    /**
     * The path a saved wallpaper of this name has: {@code <ext>/ChargeMaster/Wallpaper/<name>.jpg}
     * (see InitDirsTask and SaveNetWallpaperTask).
     */
    public static String getWallpaperPath(String name) {
        String storagePath = DeviceUtils.getPrimaryExternalStoragePath(AppContext.getContext());
        // The primary external storage is preferred, and the secondary one is used only when the
        // primary path is null or empty.
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = DeviceUtils.getSecondaryExternalStoragePath(AppContext.getContext());
        }
        // The name is sanitised first, so "a/b" becomes a_b.jpg in the Wallpaper folder rather
        // than creating a subfolder.
        return storagePath + File.separator + "ChargeMaster" + File.separator + "Wallpaper"
                + File.separator + StringUtils.toFileName(name) + ".jpg";
    }
}
