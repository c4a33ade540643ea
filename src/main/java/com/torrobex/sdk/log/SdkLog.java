/*
 * Static logging helpers controlled by two switches. When EnvConfig.isDebug is set, errors and
 * verbose messages go out under the fixed tag. Otherwise only verbose messages are logged, and
 * only after setDebugEnabled(true), tagged with the method name.
 */
package com.torrobex.sdk.log;

import android.util.Log;

import com.elderix.sdk.config.EnvConfig;

public final class SdkLog {

    /**
     * No method here changes this tag.
     */
    private static String tag = "<tag unset>";

    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean isDebug) {
        debugEnabled = isDebug;
    }


    public static void logError(Throwable e) {
        if (EnvConfig.isDebug) {
            Log.e(tag, e.toString(), e);
        }
    }

    public static void logVerbose(String method, String format, Object... formatArgs) {
        if (EnvConfig.isDebug) {
            Log.v(tag, formatMessage(format, formatArgs));
        } else {
            if (debugEnabled) {
                Log.v(method, "[Torrobex]" + method + "@" + formatMessage(format, formatArgs));
            }
        }
    }

    /**
     * Messages without arguments skip String.format, so a literal percent sign such as "100%" is
     * printed as is instead of throwing.
     */
    private static final String formatMessage(String format, Object... formatArgs) {
        return (formatArgs == null || formatArgs.length <= 0) ? format : String.format(format, formatArgs);
    }

}
