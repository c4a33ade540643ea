/*
 * Stand-in for Audience Network's event of a priority link (not served): an event of the type and
 * priority the link names, for the ad with this token.
 */
package com.facebook.ads.internal.g;

import java.util.Map;

public final class p extends d {
    private final String type;
    private final h priority;

    public p(String token, double sessionTime, String sessionId, Map<String, String> data, String type, h priority) {
        super(token, System.currentTimeMillis() / 1000.0, sessionTime, sessionId, data);
        this.type = type;
        this.priority = priority;
    }

    @Override
    public String b() {
        return type;
    }

    @Override
    public h ny() {
        return priority;
    }
}
