/*
 * Stand-in for Play services' call result (not served); sS() is what the pending result calls on a
 * result it is given.
 */
package com.google.android.gms.common.api;

public interface u {
    Status sS();
}
