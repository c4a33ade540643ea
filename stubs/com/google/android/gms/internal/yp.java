/*
 * Stand-in for the guard that Play services' pending result makes for a result that holds
 * resources (not served); it only keeps the pending result.
 */
package com.google.android.gms.internal;

final class yp {
    private final zzqq<?> owner;

    yp(zzqq<?> owner, byte unused) {
        this.owner = owner;
    }
}
