/*
 * Timeout step of a query round: every package still pending when it runs is reported as not
 * responding, and then the round is closed.
 */
package com.drarivik.screensavershared.mutual;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时检查，调用done
 *
 */
final class QueryRunnable implements Runnable {
    private QueryTask task;

    QueryRunnable(QueryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        List<String> failed = null;
        // pending is copied and cleared under its lock, and the listener runs only after the lock
        // is released, so the manager updates do not hold it.
        synchronized (task.pending) {
            if (task.pending.size() > 0) {
                failed = new ArrayList<String>();
                failed.addAll(task.pending);
                task.pending.clear();
            }
        }
        if (failed != null && failed.size() > 0) {
            if (task.listener != null) {
                for (String pkg : failed) {
                    task.listener.onNonResponse(pkg);
                }
            }
        }
        task.done();
    }
}
