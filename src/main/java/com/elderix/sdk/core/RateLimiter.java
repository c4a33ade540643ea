/*
 * Holds rate-limit state: the event dispatcher, RateLimitEntry objects by string key, and a window
 * length of 15000 ms.
 */
package com.elderix.sdk.core;

import java.util.HashMap;
import java.util.Map;

public final class RateLimiter {

    EventDispatcher dispatcher = null;
    Map<String, RateLimitEntry> rateLimits = null;
    long windowMillis = 15000; // 15 seconds

    public RateLimiter(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.rateLimits = new HashMap<String, RateLimitEntry>();
    }
}
