/*
 * Stand-in for Audience Network's kinds of click action (not served); a is the kind an action
 * reports.
 */
package com.facebook.ads.internal.util;

public final class b {
    private b() {
    }

    public enum a {
        OPEN_LINK
    }
}
