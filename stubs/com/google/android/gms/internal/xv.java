/*
 * Stand-in for the proxy of Play services' clearcut logger callbacks (not served): the calls of
 * zzqf sent to a binder of another process, with the codes that zzqf$zza.onTransact reads.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class xv implements zzqf {
    private final IBinder remote;

    xv(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    private void call(int code, Status status) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
            if (status != null) {
                data.writeInt(1);
                status.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void b(Status status) throws RemoteException {
        call(1, status);
    }

    @Override
    public void c(Status status) throws RemoteException {
        call(2, status);
    }
}
