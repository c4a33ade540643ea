/*
 * Checked exception thrown by zzax methods, holding the zzax that raised it and optionally the
 * underlying cause.
 */
package com.google.android.gms.internal;

public class zzax$zza extends Exception {
    final zzax zzahm;

    public zzax$zza(zzax owner) {
        this.zzahm = owner;
    }

    public zzax$zza(zzax owner, Throwable cause) {
        super(cause);
        this.zzahm = owner;
    }
}
