/*
 * Holds one platform version check used for status bar features.
 */
package com.alterel.base.util.statusbar;

import android.os.Build;

public final class StatusBarUtils {
    /**
     * Translucent status bars exist from API 19 on.
     */
    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
