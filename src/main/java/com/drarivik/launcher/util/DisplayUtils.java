/*
 * Reads the display density from system resources, so no context is needed.
 */
package com.drarivik.launcher.util;

import android.content.res.Resources;

public final class DisplayUtils {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
