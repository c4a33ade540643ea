/*
 * Stand-in for Play services' object wrapper (not served): ah() wraps an object in a binder and
 * o() gives it back; only wrappers made in this process can be opened.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;

public final class zze<T> extends zzd$zza {
    private final T wrapped;

    private zze(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> zzd ah(T object) {
        return new zze<T>(object);
    }

    @SuppressWarnings("unchecked")
    public static <T> T o(zzd wrapper) {
        IBinder binder = wrapper.asBinder();
        if (binder instanceof zze) {
            return ((zze<T>) binder).wrapped;
        }
        // Before throwing, the library reads a lone declared field by reflection.
        throw new IllegalArgumentException("not a wrapper of this process");
    }
}
