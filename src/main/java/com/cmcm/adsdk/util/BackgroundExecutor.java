/*
 * Supplies a shared Handler bound to a started background HandlerThread, and runs AsyncTasks one
 * after another.
 */
package com.cmcm.adsdk.util;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundExecutor {

    public static final Handler handler;
    private static HandlerThread backgroundThread = new HandlerThread("BackgroundHandler", 1);

    static {
        backgroundThread.start();
        // If the first thread did not come alive, a fresh one is created and started, so getLooper
        // below waits on a running thread.
        if (!backgroundThread.isAlive()) {
            backgroundThread.interrupt();
            backgroundThread = new HandlerThread("BackgroundHandler", 1);
            backgroundThread.start();
        }
        Looper looper = backgroundThread.getLooper();
        handler = new Handler(looper);
    }

    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        // From API 11 the serial executor is named explicitly, so tasks run one at a time. Older
        // releases fall back to plain execute.
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

}
