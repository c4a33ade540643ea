/*
 * State for one RateLimiter entry: per string key, a Long timestamp for each AdEventType, plus a
 * back-reference to the limiter.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.event.AdEventType;

import java.util.HashMap;
import java.util.Map;

final class RateLimitEntry {

    final RateLimiter owner;
    Map<String, Map<AdEventType, Long>> timestamps = null;

    public RateLimitEntry(RateLimiter limiter) {
        this.owner = limiter;
        this.timestamps = new HashMap<String, Map<AdEventType, Long>>();
    }
}
