/*
 * Stand-in for Play services' API client (not served); a pending result takes the looper its
 * callbacks run on from it.
 */
package com.google.android.gms.common.api;

import android.os.Looper;

public abstract class n {
    public abstract Looper getLooper();
}
