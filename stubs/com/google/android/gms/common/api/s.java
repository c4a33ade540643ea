/*
 * Stand-in for Play services' pending-result listener (not served): sR() runs when the result is
 * set.
 */
package com.google.android.gms.common.api;

public interface s {
    void sR();
}
