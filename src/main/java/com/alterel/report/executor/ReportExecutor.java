/*
 * Queues report tasks on one shared background thread, so they run one at a time in submission
 * order.
 */
package com.alterel.report.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs report tasks one after another off the caller's thread.
 */
public final class ReportExecutor {
    /**
     * Never shut down, so its thread lasts as long as the process.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
