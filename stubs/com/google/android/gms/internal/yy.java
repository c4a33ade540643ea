/*
 * Stand-in for Play services' API client that has no connection (not served): the base of zy, which
 * runs calls straight on its API. The message is for the calls it doesn't support, which no
 * caller here makes.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.u;

public abstract class yy extends n {
    protected yy(String unsupported) {
    }

    public abstract <A extends g, T extends yk<? extends u, A>> T a(T call);
}
