/*
 * Sends every line at error level, using the crash handler's configured tag and putting the
 * caller's tag into the message.
 */
package com.alterel.base.crash.util.log;

import android.util.Log;

import com.alterel.base.crash.CrashHandler;

/**
 * Writes crash SDK lines to logcat under the configured tag.
 */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.e(CrashHandler.getDependence().getLogTagName(), tag + ": " + msg);
    }
}
