/*
 * Reads the screen density and pixel sizes, either from system resources without a context or from
 * the given context's resources.
 */
package com.drarivik.launcher.util;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        // The width follows the current orientation, so it swaps with the height when the device
        // rotates.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
