/*
 * Stand-in for Play services' marker of a result that holds resources (not served); the pending
 * result only tests for it.
 */
package com.google.android.gms.common.api;

public interface t {
}
