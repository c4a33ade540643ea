/*
 * Deferred task that starts a batch preload of placements once its due time passes. getSize and
 * hasExpired both use dueTime, and getKey is the start time as text. clear forwards the stored
 * keys, types and count to preloadPlacements, together with a start delay.
 */
package com.elderix.sdk.core;

import android.os.SystemClock;

import com.elderix.sdk.callback.Store;

final class BatchExpiryTask implements Store {

    private AdServer mScheduler = null;
    private String[] keys = null;
    private int[] types = null;
    private long startTime = 0;
    private int count = 0;
    private long dueTime = 0;

    BatchExpiryTask(AdServer scheduler, long startTime, String[] keys, int[] types, int count, long dueTime) {

        this.mScheduler = scheduler;
        this.startTime = startTime;
        this.keys = keys;
        this.types = types;
        this.count = count;
        this.dueTime = dueTime;
    }

    @Override
    public long getSize() {
        return this.dueTime;
    }

    @Override
    public String getKey() {
        return this.startTime + "";
    }

    @Override
    public boolean hasExpired(long currTime) {
        long dist = currTime - this.dueTime;

        return (dist >= 0);
    }

    @Override
    public void clear() {
        // The delay is what remains of a 60 s window from startTime on the elapsedRealtime clock,
        // floored at 0. With start 10000 and now 40000 it is 30000 ms; with now 80000 it is 0.
        long startDelayMs = 60000 - (SystemClock.elapsedRealtime() - this.startTime);
        if (startDelayMs < 0) {
            startDelayMs = 0;
        }

        this.mScheduler.preloadPlacements(this.keys, this.types, startDelayMs, this.count);
    }
}
