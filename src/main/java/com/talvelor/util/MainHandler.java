/*
 * A lazily created, process-wide singleton around a Handler bound to the main looper. Runnables
 * posted from any thread run on the main thread after the given delay.
 */
package com.talvelor.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static MainHandler instance = null;
    private Handler mHandler;

    private MainHandler() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        this.mHandler.postDelayed(runnable, delayMillis);
    }
}
