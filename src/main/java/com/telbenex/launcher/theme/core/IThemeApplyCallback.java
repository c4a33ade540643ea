/*
 * Hand-written binder interface with one call, reportProgress. Stub is the receiving side: an
 * implementation extends it and is passed across as its binder. asInterface turns a received
 * binder into either that local object or a ThemeApplyCallbackProxy.
 */
package com.telbenex.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the theme launcher app calls while it applies a theme; code 1 is reportProgress.
 */
public interface IThemeApplyCallback extends IInterface {
    void reportProgress(int progress) throws RemoteException;

    abstract class Stub extends Binder implements IThemeApplyCallback {
        private static final String DESCRIPTOR = "com.telbenex.launcher.theme.core.IThemeApplyCallback";

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it
            // within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IThemeApplyCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process returns the stub itself and calls go direct;
            // otherwise a proxy marshals them.
            IInterface i = binder.queryLocalInterface(DESCRIPTOR);
            return (i instanceof IThemeApplyCallback) ? (IThemeApplyCallback) i
                    : new ThemeApplyCallbackProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Code 1 equals FIRST_CALL_TRANSACTION. enforceInterface rejects a parcel whose header
            // names a different descriptor before the int is read.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                reportProgress(data.readInt());
                reply.writeNoException();
                return true;
            }
            // Answers the framework's descriptor query; unknown codes fall through to Binder's own
            // handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
