package com.google.android.gms.internal;

public class zza extends zzr {
    public zza() {
    }

    /**
     * The pending result is handed straight to zzr.
     */
    public zza(oh statusPendingResult) {
        super(statusPendingResult);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
