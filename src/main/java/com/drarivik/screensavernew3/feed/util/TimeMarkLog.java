/*
 * Writes debug log lines under the tag "timemark", formatted as mark, colon, message.
 */
package com.drarivik.screensavernew3.feed.util;

import android.util.Log;

public final class TimeMarkLog {

    public static void log(String mark, String s) {
        Log.d("timemark", mark + ": " + s);
    }

}
