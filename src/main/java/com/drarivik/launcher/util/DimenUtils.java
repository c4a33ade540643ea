/*
 * Converts fixed dp sizes to pixels with the system display density; at density 3.0, 200dp becomes
 * 600 pixels and 16dp becomes 48.
 */
package com.drarivik.launcher.util;

import android.content.res.Resources;

/** Sizes of the theme-apply dialog's message. */
public final class DimenUtils {
    public static int getTextWidth() {
        return (int) (200 * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getTextTopMargin() {
        return (int) (16 * Resources.getSystem().getDisplayMetrics().density);
    }
}
