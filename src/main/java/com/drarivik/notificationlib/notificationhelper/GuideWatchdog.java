/*
 * Holds the state of a one-minute poll. start() creates a dedicated handler thread, records the
 * start time and schedules WatchdogTask one interval later; onDestroy() cancels the pending check
 * and quits that thread. WatchdogTask reads the package-private fields directly. Both methods
 * synchronize on this, and start() does nothing while a thread already exists.
 */
package com.drarivik.notificationlib.notificationhelper;

import android.os.Handler;
import android.os.HandlerThread;

public final class GuideWatchdog {
    GuideCallback callback;
    int timeoutMillis;
    int intervalMillis;
    Handler mHandler;
    private HandlerThread workThread;

    long startTime = 0l;
    Runnable checkTask = new WatchdogTask(this);

    public GuideWatchdog(GuideCallback callback) {
        super();

        this.callback = callback;
        timeoutMillis = 60 * 1000;
        intervalMillis = 1000;
    }

    public final void onDestroy() {
        synchronized (this) {
            if (workThread != null) {
                mHandler.removeCallbacks(checkTask);
                workThread.quit();
                workThread = null;
            }
        }
    }

    public final void start() {
        synchronized (this) {
            if (workThread == null) {
                workThread = new HandlerThread("work_monitor");
                workThread.start();
                mHandler = new Handler(workThread.getLooper());
                startTime = System.currentTimeMillis();
                mHandler.postDelayed(checkTask, intervalMillis);
            }
        }
    }
}
