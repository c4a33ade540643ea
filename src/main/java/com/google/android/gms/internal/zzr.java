package com.google.android.gms.internal;

import com.android.volley.NetworkResponse;

/**
 * Exception with an optional NetworkResponse, which is null when the no-argument or cause constructor is used.
 */
public class zzr extends Exception {
    public final NetworkResponse zzbi;
    private long zzab;

    public zzr() {
        this.zzbi = null;
    }

    public zzr(NetworkResponse errors) {
        this.zzbi = errors;
    }

    public zzr(Throwable cause) {
        super(cause);
        this.zzbi = null;
    }

    /**
     * Package-private; the value is only stored.
     */
    void zza(long timestamp) {
        this.zzab = timestamp;
    }
}
