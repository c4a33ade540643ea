/*
 * Holds the state that one polling session shares with MonitorTask: the timeout, interval, start
 * time, listener, and the HandlerThread and Handler that BaseChecker.init creates and starts. With
 * the defaults, a session polls once per second for up to 180000 ms, about 180 checks.
 */
package com.alterel.permission;

import android.os.Handler;
import android.os.HandlerThread;

public final class TimeoutMonitor {

    /**
     * 最长监听时间
     */
    int timeoutMillis = 3 * 60 * 1000;

    /**
     * 轮询周期
     */
    public int intervalMillis = 1000;

    /**
     * 开始时间
     */
    public long startTime = 0;

    /**
     * 回调接口
     */
    MonitorListener listener;

    /**
     * 监听任务线程
     */
    public HandlerThread handlerThread;

    /**
     * 后台线程Handler
     */
    public Handler mHandler;

    /**
     * 监控任务
     */
    public Runnable checkTask = new MonitorTask(this);

    public TimeoutMonitor(MonitorListener listener) {
        this.listener = listener;
    }

    public final boolean isRunning() {
        synchronized (this) {
            return handlerThread != null;
        }
    }

    /**
     * Removing the pending check before quitting stops further polls, and clearing the thread
     * makes isRunning return false.
     */
    public final void onDestroy() {
        synchronized (this) {
            if (handlerThread != null) {
                mHandler.removeCallbacks(checkTask);
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

}
