/*
 * Binder interface that exposes the charging detector to clients: report windows, reset, a status
 * bitmask, battery temperature and voltage, current and voltage issue counts, and callback
 * registration. Stub maps transaction codes 1 to 8 onto those methods in declaration order. It
 * reads arguments in the order the proxy must write them and writes a no-exception header before
 * any result. asInterface returns the local Stub when caller and service share a process and wraps
 * the binder in ChargingDetectorProxy otherwise. ChargeStateProxy reads getStatus through this
 * interface.
 */
package com.talvelor.service.chargingdetector;

import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
public interface IChargingDetector extends IInterface {

    void setReportWindow(long stableWindow, long unstableWindow) throws RemoteException;

    void reset() throws RemoteException;

    int getStatus() throws RemoteException;

    double getBatteryTemperature() throws RemoteException;

    double getBatteryVoltage() throws RemoteException;

    int getCurrentIssueCount() throws RemoteException;

    int getVoltageIssueCount() throws RemoteException;

    void registerCallback(IChargingDetectCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IChargingDetector {

        /**
         * A null binder gives null. queryLocalInterface finds the Stub only inside the same
         * process, and the instanceof check guards the cast.
         */
        public static IChargingDetector asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(
                    "com.talvelor.service.chargingdetector.IChargingDetector");
            if (iface != null && iface instanceof IChargingDetector) {
                return (IChargingDetector) iface;
            }
            return new ChargingDetectorProxy(binder);
        }

        public Stub() {
            attachInterface(this, "com.talvelor.service.chargingdetector.IChargingDetector");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // These codes must match the ones the proxy sends. A new method needs a new code so
            // that the existing numbers keep their meaning.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.talvelor.service.chargingdetector.IChargingDetector");
                    return true;
                }
                case 1: {
                    // enforceInterface rejects a transaction whose interface token does not match
                    // this descriptor.
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    // stableWindow is read first, then unstableWindow, and the proxy must write
                    // them in that same order.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    setReportWindow(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    reset();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    int _result = getStatus();
                    // The no-exception header goes before the result, so the caller reads the
                    // header first and the int after it. The same order holds for the double and
                    // int replies below.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    double _result = getBatteryTemperature();
                    reply.writeNoException();
                    reply.writeDouble(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    double _result = getBatteryVoltage();
                    reply.writeNoException();
                    reply.writeDouble(_result);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    int _result = getCurrentIssueCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    int _result = getVoltageIssueCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.talvelor.service.chargingdetector.IChargingDetector");
                    // A null strong binder makes asInterface return null, and registerCallback
                    // then receives null.
                    IChargingDetectCallback _arg0 =
                            IChargingDetectCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
