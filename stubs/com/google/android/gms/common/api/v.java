/*
 * Stand-in for Play services' result callback (not served): a() gets the result.
 */
package com.google.android.gms.common.api;

public interface v<R extends u> {
    void a(R result);
}
