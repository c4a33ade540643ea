/*
 * Holds common state for permission checkers, with one static monitor shared by all checkers, so
 * only the most recently initialised checker is polled. init is called from subclass constructors:
 * it stops any running monitor, creates a new one bound to this checker, and posts the first check
 * after intervalMillis.
 */
package com.alterel.permission.checker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.alterel.permission.PermissionCallback;
import com.alterel.permission.TimeoutMonitor;
import com.alterel.permission.TipInfo;

import java.lang.ref.WeakReference;

public abstract class BaseChecker {

    protected TipInfo tipInfo;
    protected WeakReference<Context> contextRef;
    protected PermissionCallback callback;
    protected static TimeoutMonitor sMonitor;

    /**
     * Subclasses assign contextRef before calling this, since every poll reads it through
     * MonitorCallback.isFinished.
     */
    protected final synchronized void init() {
        MonitorCallback monitorCallback = new MonitorCallback(this);
        // 停止上一个仍在运行的监控
        if (sMonitor != null && sMonitor.isRunning()) {
            sMonitor.onDestroy();
            sMonitor = null;
        }
        sMonitor = new TimeoutMonitor(monitorCallback);
        TimeoutMonitor monitor = sMonitor;
        synchronized (monitor) {
            if (monitor.handlerThread == null) {
                monitor.handlerThread = new HandlerThread("work_monitor");
                monitor.handlerThread.start();
                monitor.mHandler = new Handler(monitor.handlerThread.getLooper());
                // startTime is taken just before the first post, so the timeout counts from this
                // moment.
                monitor.startTime = System.currentTimeMillis();
                monitor.mHandler.postDelayed(monitor.checkTask, monitor.intervalMillis);
            }
        }
    }

    public abstract boolean isPermissionGranted();

    /**
     * 完成时调用
     */
    protected final synchronized void onFinish() {

    }
}
