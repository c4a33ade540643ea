/*
 * Exception type built on zzr, optionally passing a NetworkResponse to the superclass; getMessage
 * returns zzr's message unchanged.
 */
package com.google.android.gms.internal;

import com.android.volley.NetworkResponse;

public class zza extends zzr {
    public zza() {
    }

    public zza(NetworkResponse statusPendingResult) {
        super(statusPendingResult);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
