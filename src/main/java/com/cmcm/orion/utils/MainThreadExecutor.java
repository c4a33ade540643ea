/*
 * Gives static ways to run a Runnable on the main looper through one shared Handler. runOnUiThread
 * and execute run the task inline when the caller is already on the main thread, so it may run
 * ahead of work posted earlier; post always queues.
 */
package com.cmcm.orion.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Compares loopers, not threads; a thread with no looper gets null from myLooper and so
        // posts.
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
