/*
 * Stand-in for Play services' precondition helper (not served): ad() hands back a reference and
 * throws NullPointerException for null, as ImageTarget calls it on a delivered bitmap.
 */
package com.google.android.gms.common.internal;

public final class f {
    private f() {
    }

    public static <T> T ad(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
