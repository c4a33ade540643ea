/*
 * Stand-in for Audience Network's logged event (not served), with what the events table stores:
 * its token (a_3), time, session time, session id and data, and from the kind of event its type
 * b() and priority ny().
 */
package com.facebook.ads.internal.g;

import java.util.Map;

public abstract class d {
    public final String a_3;
    public final double b;
    public final double c;
    public final String d;
    public final Map<String, String> e;

    protected d(String token, double time, double sessionTime, String sessionId, Map<String, String> data) {
        this.a_3 = token;
        this.b = time;
        this.c = sessionTime;
        this.d = sessionId;
        this.e = data;
    }

    public abstract String b();

    public abstract h ny();
}
