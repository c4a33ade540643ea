/*
 * Defines a binder interface and its Stub, which decodes incoming transactions by code and calls
 * the abstract methods a subclass implements. Each handled code checks the interface token, reads
 * its arguments in the order the caller wrote them, writes the no-exception header and then any
 * result. Codes 1, 2, 5, 6 and 7 call getVersion, isProcessStalled, isScreenOn,
 * getRunningAppProcesses and getBatteryStats. Codes 3, 4 and 8 only consume their arguments and
 * reply with no data.
 */
package com.cmcm.rtstub;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface served by ICMRTApi.Stub through numbered transaction codes.
 */
public interface ICMRTApi extends IInterface {
    RTBatteryStats getBatteryStats();

    List<RTRunningAppProcessInfo> getRunningAppProcesses();

    int getVersion();

    boolean isProcessStalled();

    boolean isScreenOn();

    public abstract class Stub extends Binder implements ICMRTApi {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it directly.
            attachInterface(this, "com.cmcm.rtstub.ICMRTApi");
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean screenOn = true;
            String descriptor = "com.cmcm.rtstub.ICMRTApi";
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // the descriptor.
                    data.enforceInterface(descriptor);
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // The argument is read but not used
                    data.readString();
                    boolean isProcessStalled = isProcessStalled();
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true and 0 for false.
                    reply.writeInt(isProcessStalled ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    data.readInt();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // A nonzero int signals that a ComponentName follows; it is read only to
                    // advance past it and is then discarded.
                    if (data.readInt() != 0) {
                        ComponentName.CREATOR.createFromParcel(data);
                    }
                    data.readInt();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    boolean isScreenOn = isScreenOn();
                    reply.writeNoException();
                    // screenOn starts true and is cleared only when isScreenOn returns false, so
                    // the reply is 1 for on and 0 for off.
                    if (!isScreenOn) {
                        screenOn = false;
                    }
                    reply.writeInt(screenOn ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    List runningAppProcesses = getRunningAppProcesses();
                    reply.writeNoException();
                    // writeTypedList writes the size and then each element, or -1 for a null list.
                    reply.writeTypedList(runningAppProcesses);
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    RTBatteryStats batteryStats = getBatteryStats();
                    reply.writeNoException();
                    // Writes 1 before the stats when present and 0 for null, so the reader knows
                    // whether to undata.
                    if (batteryStats != null) {
                        reply.writeInt(1);
                        batteryStats.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    data.readLong();
                    // Converts the callback binder but keeps no reference to it.
                    ICacheClearCallback.Stub.asCacheClearCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query without calling enforceInterface.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
