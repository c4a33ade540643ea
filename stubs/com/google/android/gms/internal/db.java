/*
 * Stand-in for the proxy of Play services' adshield creator interface (not served): the calls of
 * zzck sent to a binder of another process, with the codes that zzck$zza.onTransact reads.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;

final class db implements zzck {
    private final IBinder remote;

    db(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private IBinder call(int code, String str, zzd wrapper) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.adshield.internal.IAdShieldCreator");
            data.writeString(str);
            data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder d(String str, zzd wrapper) throws RemoteException {
        return call(1, str, wrapper);
    }

    @Override
    public IBinder e(String str, zzd wrapper) throws RemoteException {
        return call(2, str, wrapper);
    }
}
