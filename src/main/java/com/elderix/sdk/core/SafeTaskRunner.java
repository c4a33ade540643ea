/*
 * Adapts a Task to Runnable, running execute and logging any Throwable so it never escapes to the
 * running thread.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.Task;
import com.elderix.sdk.util.Logger;

final class SafeTaskRunner implements Runnable {
    private Task task;

    SafeTaskRunner(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.execute();
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
