/*
 * Binder stub for the clearcut logger callback interface, linking the zzqf methods to incoming
 * transactions. ap turns an IBinder into a zzqf. In the same process it returns the registered
 * local object, and otherwise it wraps the binder in an xv proxy. onTransact reads each incoming
 * call's descriptor and its optional Status, then dispatches to b or c. The constructor must
 * attach the interface, or ap could never find a local object.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class zzqf$zza extends Binder implements zzqf {
    public static zzqf ap(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
        // If the local interface is missing or is not a zzqf, the binder belongs to another
        // process, so calls go through the proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof zzqf)) ? new xv(binder) : (zzqf) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public zzqf$zza() {
        // Registers this object under the descriptor, so queryLocalInterface in this process
        // returns it directly.
        attachInterface(this, "com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status = null;
        switch (code) {
            case 1:
                // Checks that the caller wrote the same interface descriptor first, and rejects
                // the transaction otherwise.
                data.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
                // A leading int flags whether a Status follows: 0 gives null, and any other value
                // reads the parcelled Status.
                b(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                }
                c(status);
                return true;
            // Android's IBinder.INTERFACE_TRANSACTION code, answered by writing the descriptor
            // into the reply.
            case 1598968902:
                reply.writeString("com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
