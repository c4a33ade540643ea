/*
 * Client-side proxy that sends onRemoveCompleted to a remote ICacheClearCallback as transaction
 * code 1.
 */
package com.cmcm.rtstub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class CacheClearCallbackProxy implements ICacheClearCallback {
    private IBinder remote;

    CacheClearCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final void onRemoveCompleted(String name, boolean succeeded) throws RemoteException {
        int succeededFlag = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.cmcm.rtstub.ICacheClearCallback");
            data.writeString(name);
            if (succeeded) {
                succeededFlag = 1;
            }
            // The boolean travels as 1 or 0 after the name, and Stub.onTransact reads them in that
            // order.
            data.writeInt(succeededFlag);
            // Flags 0 makes the call wait for the reply; readException then rethrows any exception
            // the remote side reported.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
