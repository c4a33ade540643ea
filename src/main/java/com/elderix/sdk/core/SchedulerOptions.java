/*
 * Mutable scheduler settings: retry, network type and failure counters starting at 0, plus the
 * dispatcher. MODE_PRIMARY and MODE_SECONDARY are static values 1 and 2.
 */
package com.elderix.sdk.core;

public final class SchedulerOptions {
    public static int MODE_PRIMARY = 1;
    public static int MODE_SECONDARY = 2;

    public int retryCount = 0;
    public int networkType = 0;
    public int failCount = 0;
    public EventDispatcher dispatcher = null;

    public SchedulerOptions(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
