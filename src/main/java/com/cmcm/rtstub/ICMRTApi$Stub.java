package com.cmcm.rtstub;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Server side of ICMRTApi. Each code reads its arguments in the order the caller wrote them and
 * replies with writeNoException before any result.
 */
public abstract class ICMRTApi$Stub extends Binder implements ICMRTApi {
    public ICMRTApi$Stub() {
        // Registers this object under the descriptor so that a caller in the same process gets it
        // back from queryLocalInterface.
        attachInterface(this, "com.cmcm.rtstub.ICMRTApi");
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z = true;
        String str = "com.cmcm.rtstub.ICMRTApi";
        switch (i) {
            case 1:
                // Rejects a parcel whose interface token does not match the descriptor.
                parcel.enforceInterface(str);
                i = getVersion();
                parcel2.writeNoException();
                parcel2.writeInt(i);
                return true;
            case 2:
                parcel.enforceInterface(str);
                // The argument is read but not used
                parcel.readString();
                boolean isProcessStalled = isProcessStalled();
                parcel2.writeNoException();
                parcel2.writeInt(isProcessStalled ? 1 : 0);
                return true;
            case 3:
                parcel.enforceInterface(str);
                // Codes 3, 4 and 8 only consume their arguments and send back no result.
                parcel.readInt();
                parcel2.writeNoException();
                return true;
            case 4:
                parcel.enforceInterface(str);
                // A leading nonzero int means a ComponentName follows, and zero means null.
                if (parcel.readInt() != 0) {
                    ComponentName.CREATOR.createFromParcel(parcel);
                }
                parcel.readInt();
                parcel2.writeNoException();
                return true;
            case 5:
                parcel.enforceInterface(str);
                boolean isScreenOn = isScreenOn();
                parcel2.writeNoException();
                if (!isScreenOn) {
                    z = false;
                }
                parcel2.writeInt(z ? 1 : 0);
                return true;
            case 6:
                parcel.enforceInterface(str);
                List runningAppProcesses = getRunningAppProcesses();
                parcel2.writeNoException();
                parcel2.writeTypedList(runningAppProcesses);
                return true;
            case 7:
                parcel.enforceInterface(str);
                RTBatteryStats batteryStats = getBatteryStats();
                parcel2.writeNoException();
                // Writes 1 before the stats when present and 0 for null, so the reader knows
                // whether to unparcel.
                if (batteryStats != null) {
                    parcel2.writeInt(1);
                    batteryStats.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 8:
                parcel.enforceInterface(str);
                parcel.readLong();
                ICacheClearCallback$Stub.asCacheClearCallback(parcel.readStrongBinder());
                parcel2.writeNoException();
                return true;
            // IBinder.INTERFACE_TRANSACTION answers with the descriptor and needs no interface
            // token.
            case 1598968902:
                parcel2.writeString(str);
                return true;
            default:
                // Unknown codes fall through to the default Binder handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
