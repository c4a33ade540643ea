/*
 * Runs AsyncTasks on a shared executor: AsyncTask's thread pool from API 11 up, otherwise one
 * background thread. execute checks the task with AdEventReporter.checkNotNull, then posts an
 * AsyncTaskRunner to the UI thread, where the task starts.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.os.AsyncTask;
import android.os.Build;

import com.cmcm.orion.picks.impl.AdEventReporter;
import com.cmcm.orion.utils.MainThreadExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    static Executor executor;

    static {
        if (Build.VERSION.SDK_INT >= 11) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } else {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static <P> void execute(AsyncTask<P, ?, ?> asyncTask, P... params) {
        AdEventReporter.checkNotNull(asyncTask, "Unable to execute null AsyncTask.");
        MainThreadExecutor.runOnUiThread(new AsyncTaskRunner(asyncTask, params));
    }
}
