/*
 * Client-side proxy for IThemeApplyCallback that turns reportProgress into Binder transaction 1,
 * carrying the interface token followed by the progress int. Flags of 0 make the call wait for the
 * reply. readException surfaces any remote failure, and both parcels are recycled in finally
 * whether or not transact throws.
 */
package com.telbenex.launcher.theme.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ThemeApplyCallbackProxy implements IThemeApplyCallback {
    private IBinder remote;

    ThemeApplyCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void reportProgress(int progress) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyCallback");
            _data.writeInt(progress);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
