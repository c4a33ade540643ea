/*
 * Stand-in for the Mobile Ads SDK's UI-thread helper (not served): runOnUiThread() runs the task
 * at once on the main thread, or posts it there from another thread.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzlb {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
