/*
 * Stand-in for Audience Network's click event (not served): a click on the ad with this token.
 */
package com.facebook.ads.internal.g;

import java.util.Map;

public final class s extends d {
    public s(String token, double sessionTime, String sessionId, Map<String, String> data) {
        super(token, System.currentTimeMillis() / 1000.0, sessionTime, sessionId, data);
    }

    @Override
    public String b() {
        return "click";
    }

    @Override
    public h ny() {
        return h.IMMEDIATE;
    }
}
