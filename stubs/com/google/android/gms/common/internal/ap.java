/*
 * Stand-in for Play services' object helper (not served): equal() as the images classes call it,
 * true for two nulls or for objects that are equal.
 */
package com.google.android.gms.common.internal;

public final class ap {
    private ap() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
