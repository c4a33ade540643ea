/*
 * Runs tasks on the main thread through one lazily created handler bound to the main looper.
 */
package com.cmcm.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    static {
        MainThreadRunner.class.desiredAssertionStatus();
    }

    private static final Object LOCK = new Object();
    private static Handler mainHandler = null;

    private static Handler getMainHandler() {
        // The lock stops concurrent first calls from creating two handlers.
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable r) {
        // On the main thread the task runs at once, synchronously; on any other thread it is
        // queued, whereas postToMainThread always queues.
        if (getMainHandler().getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    public static void postToMainThread(Runnable r) {
        getMainHandler().post(r);
    }

    public static void removeFromMainThread(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }
}
