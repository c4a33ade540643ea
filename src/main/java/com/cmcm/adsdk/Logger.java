/*
 * Logs a throwable's text at info level under a tag while the static switch is on.
 */
package com.cmcm.adsdk;

import android.util.Log;

public final class Logger {

    private static boolean enabled = true;

    public static void logInfo(String tag, Throwable t) {
        if (enabled) {
            StringBuilder sb = new StringBuilder(" ");
            sb.append(t);
            Log.i(tag, sb.toString());
        }
    }
}
