/*
 * Stand-in for Audience Network's session (not served): b() is this process's session id and c()
 * the time in seconds when it began.
 */
package com.facebook.ads.internal.f;

import java.util.UUID;

public final class k {
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final double SESSION_TIME = System.currentTimeMillis() / 1000.0;

    private k() {
    }

    public static String b() {
        return SESSION_ID;
    }

    public static double c() {
        return SESSION_TIME;
    }
}
