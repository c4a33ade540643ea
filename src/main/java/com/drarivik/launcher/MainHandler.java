/*
 * Lazily creates three handlers: one on the main looper, one on a normal-priority HandlerThread
 * and one on a background-priority HandlerThread. Every post goes through handler, which calls
 * init first, so posting after release recreates the threads. Any queue number other than 2 or 4
 * goes to the UI handler.
 */
package com.drarivik.launcher;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * Posts work to one of the launcher's queues: 0 is the UI thread, 2 the background worker
 * (files, caches, bitmaps), 4 a low-priority background thread.
 */
public final class MainHandler {
    public static final int UI = 0;
    public static final int WORKER = 2;
    public static final int IDLE = 4;

    private static Handler uiHandler;
    private static HandlerThread workerThread;
    private static Handler workerHandler;
    private static HandlerThread idleThread;
    private static Handler idleHandler;

    public static synchronized void init() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        if (workerThread == null) {
            workerThread = new HandlerThread("launcher-worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        if (idleThread == null) {
            idleThread = new HandlerThread("launcher-idle", Process.THREAD_PRIORITY_BACKGROUND);
            idleThread.start();
            idleHandler = new Handler(idleThread.getLooper());
        }
    }

    /**
     * quitSafely lets messages already due run and drops later delayed ones. uiHandler is kept,
     * since the main looper is never quit here.
     */
    public static synchronized void release() {
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
            workerHandler = null;
        }
        if (idleThread != null) {
            idleThread.quitSafely();
            idleThread = null;
            idleHandler = null;
        }
    }

    /**
     * Shares its lock with init and release, so a lookup never sees a thread without its handler.
     */
    private static synchronized Handler handler(int queue) {
        init();
        if (queue == WORKER) {
            return workerHandler;
        }
        if (queue == IDLE) {
            return idleHandler;
        }
        return uiHandler;
    }

    public static void post(int queue, Runnable r) {
        handler(queue).post(r);
    }

    public static void postDelayed(int queue, Runnable r, long delay) {
        handler(queue).postDelayed(r, delay);
    }

    /** Posts to the front of the queue. */
    public static void postMessage(int queue, Runnable r) {
        handler(queue).postAtFrontOfQueue(r);
    }
}
