/*
 * Two shared executors that are never shut down. Tasks passed to execute may run at the same time,
 * while tasks passed to schedule run one after another in the order given.
 */
package com.cmcm.orion.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the Orion SDK: execute runs on a pool, schedule on one serial thread.
 */
public final class AsyncRunner {
    /**
     * A cached pool starts a new thread whenever none is idle and reuses idle ones.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * A single worker means scheduled tasks never overlap and finish in submission order.
     */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void schedule(Runnable runnable) {
        SERIAL.execute(runnable);
    }
}
