/*
 * Abstract base whose subclasses implement the single hook xZ().
 */
package com.google.android.gms.internal;

public abstract class zz {
    public abstract void xZ();
}
