/*
 * Adds a callback to a task's list on the main thread, the same thread the notifiers read that
 * list on.
 */
package com.cmcm.orion.picks.impl.cache2;

import com.cmcm.orion.picks.impl.PicksCallback;

final class TaskListenerAdder implements Runnable {
    private PicksCallback callback;
    private DownloadTask task;

    TaskListenerAdder(DownloadTask task, PicksCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Null is ignored, and a callback already in the list (by equals) is not added twice, so
        // it is notified once.
        if (this.callback != null && !this.task.callbacks.contains(this.callback)) {
            this.task.callbacks.add(this.callback);
        }
    }
}
