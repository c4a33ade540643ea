/*
 * A hand-written binder proxy. Each call writes the interface token and arguments into a Parcel,
 * does a synchronous transact on the remote binder, rethrows any remote exception through
 * readException, then reads the reply. Both parcels are recycled in finally, even when the call
 * throws. A slow service blocks the caller for the whole call.
 */
package com.cmcm.orion.utils.internal.advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cmcm.adsdk.gaid.AdvertisingIdInterface;

/**
 * Client side of Google Play services' advertising id service: call 1 reads the id, call 2 the
 * limit-ad-tracking flag.
 */
public final class AdvertisingIdProxy implements AdvertisingIdInterface {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final IBinder remote;

    AdvertisingIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(1, data, reply, 0);
            // Must come before reading the result, because the reply begins with the exception
            // header.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isLimitAdTracking() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(1);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero reply int counts as limited.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
