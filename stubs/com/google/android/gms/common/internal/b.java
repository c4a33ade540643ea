/*
 * Stand-in for Play services' state checks (not served): a() throws IllegalStateException with the
 * message when the condition is false.
 */
package com.google.android.gms.common.internal;

public final class b {
    private b() {
    }

    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
