/*
 * Stand-in for Audience Network's crash report (not served): the stack trace and the kind of report.
 */
package com.facebook.ads.internal.util;

import com.facebook.ads.internal.f.l;

public final class au {
    public final String stackTrace;
    public final l kind;

    public au(String stackTrace, l kind) {
        this.stackTrace = stackTrace;
        this.kind = kind;
    }
}
