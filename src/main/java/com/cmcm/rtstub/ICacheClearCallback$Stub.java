package com.cmcm.rtstub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ICacheClearCallback$Stub extends Binder implements ICacheClearCallback {
    public ICacheClearCallback$Stub() {
        attachInterface(this, "com.cmcm.rtstub.ICacheClearCallback");
    }

    /**
     * Null gives null. An object in this process is returned as is, and anything else is wrapped
     * in a proxy.
     */
    public static ICacheClearCallback asCacheClearCallback(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.cmcm.rtstub.ICacheClearCallback");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof ICacheClearCallback)) ? new CacheClearCallbackProxy(iBinder) : (ICacheClearCallback) queryLocalInterface;
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = "com.cmcm.rtstub.ICacheClearCallback";
        if (i == 1) {
            parcel.enforceInterface(str);
            // Reads the string and then the flag, the same order in which CacheClearCallbackProxy
            // writes them.
            onRemoveCompleted(parcel.readString(), parcel.readInt() != 0);
            parcel2.writeNoException();
            return true;
        } else if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        } else {
            return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
