/*
 * Runs posted Runnables one at a time on a single background HandlerThread. The thread is created
 * lazily on the first postTask call, and the thread and its Handler are shared statics guarded by
 * the class lock.
 */
package com.cmcm.framecheck.base;

import android.os.Handler;
import android.os.HandlerThread;

public class ReceiverTaskThread extends HandlerThread {
    private static ReceiverTaskThread instance;
    private static Handler handler;

    public ReceiverTaskThread() {
        super("ReceiverTaskThread");
    }

    /**
     * 请求线程
     * 耗时任务执行请调用此接口，不要在主线程做
     *
     * @param r 执行任务
     */
    public static void postTask(Runnable r) {
        // The lock makes creation happen once even with concurrent callers. start() must come
        // before getLooper(), which blocks until the thread's looper exists.
        synchronized (ReceiverTaskThread.class) {
            if (instance == null) {
                // no instance yet, make one
                instance = new ReceiverTaskThread();
                instance.start();
                handler = new Handler(instance.getLooper());
            }
            handler.post(r);
        }
    }
}
