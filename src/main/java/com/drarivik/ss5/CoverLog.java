/*
 * Android log wrappers that prefix each tag with ss5-win, so CoverController logs under the tag
 * ss5-winCoverController.
 */
package com.drarivik.ss5;

import android.util.Log;

public final class CoverLog {
    public static void logInfo(String from, String info) {
        Log.i("ss5-win" + from, info);
    }

    public static void logDebug(String from, String debug) {
        Log.d("ss5-win" + from, debug);
    }

    public static void logError(String from, String error) {
        Log.e("ss5-win" + from, error);
    }
}
