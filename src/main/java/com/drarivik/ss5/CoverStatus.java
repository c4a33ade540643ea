/*
 * Process-wide cover state shared by CoverController, CoverEventListenerRegistry and
 * CoverHideTask. The status steps 0 to 1 on add, 1 to 2 on start show, 2 to 1 on stop show, and 1
 * to 0 on removal. Each step is accepted only from its exact source state.
 */
package com.drarivik.ss5;

import java.util.concurrent.atomic.AtomicInteger;

public final class CoverStatus {
    // 0 = not added, 1 = added, 2 = showing
    private static AtomicInteger status = new AtomicInteger(0);

    /**
     * Methods are synchronized on the class as well as atomic, so the value each transition logs
     * is the one it just produced.
     */
    public static synchronized boolean isAdded() {
        return status.get() > 0;
    }

    public static synchronized boolean isShowing() {
        return status.get() > 1;
    }

    private static synchronized int getStatus() {
        return status.get();
    }

    /**
     * compareAndSet makes out-of-order calls no-ops: onCoverStopShow in state 1 leaves 1, and
     * onCoverRemoved in state 2 leaves 2.
     */
    public static synchronized void onCoverAdd() {
        status.compareAndSet(0, 1);
        CoverLog.logInfo("CoverStatusManager", "onCoverAdd " + getStatus());
    }

    public static synchronized void onCoverStartShow() {
        status.compareAndSet(1, 2);
        CoverLog.logInfo("CoverStatusManager", "onCoverStartShow " + getStatus());
    }

    public static synchronized void onCoverStopShow() {
        status.compareAndSet(2, 1);
        CoverLog.logInfo("CoverStatusManager", "onCoverStopShow " + getStatus());
    }

    public static synchronized void onCoverRemoved() {
        status.compareAndSet(1, 0);
        CoverLog.logInfo("CoverStatusManager", "onCoverRemoved " + getStatus());
    }
}
