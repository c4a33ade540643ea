/*
 * Binder stub for IAdShieldCreator. N() converts an IBinder into a zzck, returning the local
 * object when queryLocalInterface finds a zzck and a new db otherwise. onTransact maps code 1 to
 * d() and code 2 to e(). Each reads a string and a wrapped binder, then replies with the returned
 * IBinder.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd$zza;

public abstract class zzck$zza extends Binder implements zzck {
    public static zzck N(IBinder iBinder) {
        // Returns null for a null binder.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof zzck)) ? new db(iBinder) : (zzck) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IBinder binder;
        switch (code) {
            case 1:
                // Rejects the call with SecurityException if the caller's token differs from this
                // descriptor.
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
                binder = d(data.readString(), zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeStrongBinder(binder);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
                binder = e(data.readString(), zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeStrongBinder(binder);
                return true;
            // IBinder.INTERFACE_TRANSACTION, answered with the descriptor only.
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
