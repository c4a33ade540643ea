/*
 * Decides whether a device is a tablet from the screen size bits of its configuration.
 */
package com.drarivik.launcher.device;

import android.content.Context;

public final class ScreenUtils {
    public static boolean isTablet(Context context) {
        // screen size class: 3 is large, 4 is xlarge
        int true_diagonalSize = context.getResources().getConfiguration().screenLayout & 15;
        return true_diagonalSize == 3 || true_diagonalSize == 4;
    }
}
