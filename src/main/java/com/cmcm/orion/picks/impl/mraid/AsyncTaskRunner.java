/*
 * When run, starts the AsyncTask with its params: on TaskExecutor's executor from API 11 up, and
 * through plain execute below that.
 */
package com.cmcm.orion.picks.impl.mraid;

import android.os.AsyncTask;
import android.os.Build;

final class AsyncTaskRunner implements Runnable {
    private Object[] params;

    private AsyncTask task;

    AsyncTaskRunner(AsyncTask asyncTask, Object[] params) {
        this.task = asyncTask;
        this.params = params;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 11) {
            this.task.executeOnExecutor(TaskExecutor.executor, this.params);
        } else {
            this.task.execute(this.params);
        }
    }
}
