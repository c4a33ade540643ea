/*
 * Stand-in for the binder side of Play services' object wrapper (not served): K() gives the wrapper
 * behind a binder, the local one itself or, for another process, a plain proxy.
 */
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class zzd$zza extends Binder implements zzd {
    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public zzd$zza() {
        attachInterface(this, DESCRIPTOR);
    }

    public static zzd K(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof zzd) {
            return (zzd) local;
        }
        return new zzd() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
