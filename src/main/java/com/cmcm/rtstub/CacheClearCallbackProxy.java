package com.cmcm.rtstub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ICacheClearCallback for a binder in another process.
 */
final class CacheClearCallbackProxy implements ICacheClearCallback {
    private IBinder remote;

    CacheClearCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onRemoveCompleted(String str, boolean z) throws RemoteException {
        int i = 0;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.cmcm.rtstub.ICacheClearCallback");
            obtain.writeString(str);
            if (z) {
                i = 1;
            }
            obtain.writeInt(i);
            // Flag 0 makes the call synchronous. readException rethrows any exception the remote
            // side reported.
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
