/*
 * Client-side binder stub for the callback interface: onIssueChanged packs an optional
 * ObserverType and a flag into a Parcel and sends them to the remote callback object as
 * transaction 1, blocking until the reply comes back.
 */
package com.talvelor.service.chargingdetector;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ChargingDetectCallbackProxy implements IChargingDetectCallback
{
    private IBinder binder;
    
    ChargingDetectCallbackProxy(final IBinder mRemote) {
        this.binder = mRemote;
    }
    
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
    
    @Override
    public final void onIssueChanged(final ObserverType observerType, final boolean b) throws RemoteException {
        // n starts at 1 and is cleared when b is false, so the flag travels as an int 1 or 0.
        int n = 1;
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        boolean b2;
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetectCallback");
            // A leading 1 or 0 tells the reader whether an ObserverType follows; for null only the
            // 0 is written.
            if (observerType != null) {
                obtain.writeInt(1);
                observerType.writeToParcel(obtain, 0);
            }
            else {
                obtain.writeInt(0);
            }
            if (b) {
                b2 = true;
            }
            else {
                b2 = false;
            }
            if (!b2) {
                n = 0;
            }
            obtain.writeInt(n);
            // Flags 0 make the call synchronous, and readException rethrows any exception the
            // remote side wrote into the reply.
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
