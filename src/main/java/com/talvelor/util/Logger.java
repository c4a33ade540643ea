/*
 * Logs verbose messages under one fixed tag, prefixing each message with the caller's tag.
 */
package com.talvelor.util;

import android.util.Log;

public final class Logger {
    public static void logVerbose(String tag, String message) {
        Log.v("locklog", tag + message);
    }
}
