package com.google.android.gms.internal;

/**
 * Adds no state; every constructor passes straight to zzr.
 */
public class zzp extends zzr {
    public zzp() {
    }

    public zzp(oh errors) {
        super(errors);
    }
}
