/*
 * Binder interface in the standard AIDL shape, through which the detector reports an issue change
 * (an ObserverType and whether it triggered) to a client. Stub is the receiving side: it attaches
 * its descriptor and unpacks transaction 1 into onIssueChanged. asInterface returns the local
 * object within the same process and a ChargingDetectCallbackProxy otherwise.
 */
package com.talvelor.service.chargingdetector;

import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
public interface IChargingDetectCallback extends IInterface {

    void onIssueChanged(ObserverType observerType, boolean triggered) throws RemoteException;

    public static abstract class Stub extends Binder implements
            IChargingDetectCallback {

        /**
         * A null binder gives null. The instanceof check guards the cast when queryLocalInterface
         * returns a local object.
         */
        public static IChargingDetectCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(
                    "com.talvelor.service.chargingdetector.IChargingDetectCallback");
            if (iface != null && iface instanceof IChargingDetectCallback) {
                return (IChargingDetectCallback) iface;
            }
            return new ChargingDetectCallbackProxy(binder);
        }

        public Stub() {
            attachInterface(this,
                    "com.talvelor.service.chargingdetector.IChargingDetectCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(
                            "com.talvelor.service.chargingdetector.IChargingDetectCallback");
                    return true;
                }
                case 1: {
                    data.enforceInterface(
                            "com.talvelor.service.chargingdetector.IChargingDetectCallback");
                    // The sender writes an int marker before the ObserverType: non-zero means a
                    // parcelled value follows, and 0 means null. The boolean also travels as an
                    // int, with non-zero meaning true.
                    ObserverType _arg0 = data.readInt() != 0
                            ? ObserverType.CREATOR.createFromParcel(data)
                            : null;
                    boolean _arg1 = data.readInt() != 0;
                    onIssueChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Other codes are left to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
