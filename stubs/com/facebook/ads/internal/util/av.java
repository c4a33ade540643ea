/*
 * Stand-in for Audience Network's crash-report sender (not served): the SDK's upload is an ad
 * service that isn't here, so a() writes the report to the log.
 */
package com.facebook.ads.internal.util;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.internal.g.u;

public final class av {
    private av() {
    }

    public static void a(u event, Context context) {
        Log.e("FBAudienceNetwork", "crash in session " + event.sessionId + " (" + event.report.kind + "):\n" + event.report.stackTrace);
    }
}
