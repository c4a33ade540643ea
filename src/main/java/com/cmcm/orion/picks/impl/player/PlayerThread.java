package com.cmcm.orion.picks.impl.player;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * thread for executing state machine task
 */
final class PlayerThread {

    HandlerThread handlerThread;
    Handler handler;

    PlayerThread(byte unused) {
        this();
    }

    static void removeCallbacks(PlayerThread thread, Runnable runnable) {
        thread.handler.removeCallbacks(runnable);
    }

    /**
     * run the task at once when already on the player thread, else post it
     */
    static void post(PlayerThread thread, Runnable runnable) {
        // Inline when already on the handler thread, so tasks dispatched from a task run before
        // those already queued.
        if (thread.handlerThread.getId() == Thread.currentThread().getId()) {
            runnable.run();
        } else {
            thread.handler.post(runnable);
        }
    }

    private PlayerThread() {
        handlerThread = new HandlerThread("Mp4Thread_" + System.currentTimeMillis());
        handlerThread.start();

        // getLooper() waits for the started thread's looper, so start() must come first.
        handler = new Handler(handlerThread.getLooper());
    }
}
