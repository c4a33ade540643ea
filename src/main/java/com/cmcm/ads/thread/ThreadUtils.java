/*
 * Runs work on the main thread and hands its result back to the calling thread, whichever thread
 * that is.
 */
package com.cmcm.ads.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ThreadUtils {
    /**
     * Runs the callable on the main thread and returns its result, waiting for it when called from
     * another thread. A failure gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T callOnUiThread(Callable callable) {
        try {
            // On the main thread the callable runs inline; posting and waiting there would
            // deadlock, since the queued task could never run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return (T) callable.call();
            }
            FutureTask<Object> task = new FutureTask<Object>(callable);
            new Handler(Looper.getMainLooper()).post(task);
            // Blocks until the main thread has run the task; an exception from the callable, or an
            // interruption, ends in the catch and gives null.
            return (T) task.get();
        } catch (Exception e) {
            return null;
        }
    }
}
