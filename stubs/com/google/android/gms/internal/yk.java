/*
 * Stand-in for Play services' API call (not served), with a result of type R, run on a client of
 * type A; zy only hands it on.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.g;
import com.google.android.gms.common.api.u;

public abstract class yk<R extends u, A extends g> {
}
