/*
 * Binder interface for a completion callback that carries a name and a success flag. It includes a
 * Stub that receives the callback and a static converter that picks a local object or a proxy.
 */
package com.cmcm.rtstub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICacheClearCallback extends IInterface {
    void onRemoveCompleted(String name, boolean succeeded) throws RemoteException;

    public abstract class Stub extends Binder implements ICacheClearCallback {
        public Stub() {
            attachInterface(this, "com.cmcm.rtstub.ICacheClearCallback");
        }

        public static ICacheClearCallback asCacheClearCallback(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.cmcm.rtstub.ICacheClearCallback");
            // A binder from this process returns its attached local object. A remote binder, or a
            // local one of another type, is wrapped in CacheClearCallbackProxy.
            return (local == null || !(local instanceof ICacheClearCallback)) ? new CacheClearCallbackProxy(binder) : (ICacheClearCallback) local;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.cmcm.rtstub.ICacheClearCallback";
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Java evaluates arguments left to right, so the string is read before the int,
                // matching the proxy's write order.
                onRemoveCompleted(data.readString(), data.readInt() != 0);
                reply.writeNoException();
                return true;
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
