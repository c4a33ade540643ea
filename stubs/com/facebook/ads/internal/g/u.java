/*
 * Stand-in for Audience Network's crash event (not served): a crash report with the session it
 * happened in.
 */
package com.facebook.ads.internal.g;

import com.facebook.ads.internal.util.au;

public final class u {
    public final String sessionId;
    public final double sessionTime;
    public final au report;

    public u(String sessionId, double sessionTime, au report) {
        this.sessionId = sessionId;
        this.sessionTime = sessionTime;
        this.report = report;
    }
}
