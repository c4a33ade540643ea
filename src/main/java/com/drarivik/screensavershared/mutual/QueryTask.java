/*
 * Shared state of one query round: the packages still awaited, a querying flag read by canNotify,
 * the listener, and the reused timeout runnable.
 */
package com.drarivik.screensavershared.mutual;

import com.drarivik.screensavershared.appmonitor.DebugLog;

import java.util.HashSet;

/**
 * 维护查询任务的状态
 *
 */
public final class QueryTask {
    QueryListener listener;
    public HashSet<String> pending = new HashSet<String>();
    boolean querying;
    Runnable runnable;

    public QueryTask(QueryListener listener) {
        this.listener = listener;
    }

    final void done() {
        // Cleared before onAllResponded so the listener sees the round as finished.
        querying = false;
        if (listener != null) {
            listener.onAllResponded();
        }
        DebugLog.debug("MLOG", "query.end");
    }
}
