/*
 * Stand-in for Play services' API entry point (not served), as zy uses it: the looper its calls
 * answer on (aHY) and a() that runs a call of the given kind.
 */
package com.google.android.gms.common.api;

import android.os.Looper;

import com.google.android.gms.internal.yk;

public abstract class w<O extends b> {
    public Looper aHY;

    public abstract <A extends g, T extends yk<? extends u, A>> T a(int kind, T call);
}
