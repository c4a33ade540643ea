/*
 * Gives the SDK's time as device time plus baseTime; e.g. baseTime 5000 runs 5 seconds ahead of
 * System.currentTimeMillis.
 */
package com.elderix.sdk.util;

/**
 * The SDK's clock: device time moved by baseTime, a stored offset in milliseconds (0 keeps device
 * time).
 */
public final class Clock {

    public long baseTime;

    public Clock(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getTime() {
        return System.currentTimeMillis() + this.baseTime;
    }

    public long currentTimeMillis() {
        return getTime();
    }
}
