/*
 * Wraps Toast so callers on any thread can show a message: the show call is posted to a Handler on
 * the main looper, and exactly 2000 ms still counts as short.
 */
package com.elderix.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    /**
     * Shows the text on the main thread, long when the duration is over 2 s.
     */
    public static void show(final Context context, final String text, final int durationMs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
