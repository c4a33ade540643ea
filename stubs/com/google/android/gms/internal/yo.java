/*
 * Stand-in for Play services' per-thread flag of pending results (not served): false until a thread
 * sets it.
 */
package com.google.android.gms.internal;

final class yo extends ThreadLocal<Boolean> {
    @Override
    protected Boolean initialValue() {
        return Boolean.FALSE;
    }
}
