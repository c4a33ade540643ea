/*
 * Checks whether a package declares a supported widget skin version in its manifest meta-data.
 */
package com.drarivik.launcher.theme;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixvatra.security.AppContext;

public final class ThemeUtils {
    static {
        new ThemeUtils();
    }

    /**
     * Version names must have at least two underscore-separated parts, and the first part must be
     * an integer no greater than 8. "7_2" passes, "9_0" fails, and "8" fails for having one part.
     * A null or empty name returns false, and a non-numeric first part throws
     * NumberFormatException.
     */
    public static boolean isVersionSupported(String verName) {
        boolean supported = false;
        if (!TextUtils.isEmpty(verName)) {
            String[] split = verName.split("_");
            if (split != null && split.length >= 2) {
                if (Integer.valueOf(Integer.parseInt(split[0])).intValue() <= 8) {
                    supported = true;
                }
            }
        }
        return supported;
    }

    public static boolean hasWidgetSkin(String packageName) {
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                if (info.metaData != null) {
                    return isVersionSupported(info.metaData.getString(
                            "CMLAUNCHER_WIDGETSKIN_VERSION"));
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return false;
        }
    }
}
