/*
 * Client-side stub for IChargingDetector: each method writes the interface token and its arguments
 * into a fresh Parcel, sends them to the remote binder under a fixed transaction code from 1 to 8,
 * and reads the result back from the reply Parcel. Every call blocks until the remote side answers
 * and rethrows any exception it reported before a value is read. Both Parcels go back to the pool
 * in finally, so they are freed both on success and when a RemoteException is thrown.
 */
package com.talvelor.service.chargingdetector;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ChargingDetectorProxy implements IChargingDetector
{
    /**
     * The remote object every transaction goes to; asBinder hands it out unchanged.
     */
    private IBinder binder;
    
    ChargingDetectorProxy(final IBinder mRemote) {
        this.binder = mRemote;
    }
    
    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
    
    @Override
    public final void setReportWindow(final long n, final long n2) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving side enforces, or the call fails
            // there.
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            // The two longs are written in argument order, and the reader must read them back in
            // that same order.
            obtain.writeLong(n);
            obtain.writeLong(n2);
            // Transaction codes run from 1 to 8 in the order the methods appear here; the
            // receiving side must dispatch on the same numbers.
            this.binder.transact(1, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final void reset() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            // reset sends only the token and takes no arguments.
            this.binder.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final int getStatus() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            this.binder.transact(3, obtain, obtain2, 0);
            // readException comes before readInt because the reply starts with the exception
            // header; reading the value first would misparse it.
            obtain2.readException();
            return obtain2.readInt();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final double getBatteryTemperature() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            this.binder.transact(4, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readDouble();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final double getBatteryVoltage() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            this.binder.transact(5, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readDouble();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final int getCurrentIssueCount() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            this.binder.transact(6, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final int getVoltageIssueCount() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            this.binder.transact(7, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    @Override
    public final void registerCallback(final IChargingDetectCallback chargingDetectCallback) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.talvelor.service.chargingdetector.IChargingDetector");
            IBinder asBinder;
            // A null callback is sent as a null binder instead of failing here.
            if (chargingDetectCallback != null) {
                asBinder = chargingDetectCallback.asBinder();
            }
            else {
                asBinder = null;
            }
            // writeStrongBinder passes a binder reference, so the remote side can call back into
            // this process's callback object.
            obtain.writeStrongBinder(asBinder);
            this.binder.transact(8, obtain, obtain2, 0);
            obtain2.readException();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
