/*
 * Holds one eagerly created instance that getInstance returns; the class has no other state or
 * methods.
 */
package com.cmcm.framecheck.base;

/**
 * Collects slow-broadcast statistics for CMBaseReceiver.
 */
public final class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }
}
