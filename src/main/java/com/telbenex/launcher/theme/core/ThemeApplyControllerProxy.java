/*
 * Client-side proxy for IThemeApplyController. Each method writes the interface token and its
 * arguments into a pooled Parcel, sends them with transact using the code that the Stub's switch
 * maps to the same method, and then reads the reply. Flags of 0 make every call block until the
 * remote side answers. Both parcels are recycled in finally on every path.
 */
package com.telbenex.launcher.theme.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ThemeApplyControllerProxy implements IThemeApplyController {
    /**
     * The remote object every call is sent through; asBinder also returns it, so the proxy can be
     * passed on as a binder.
     */
    private IBinder remote;

    ThemeApplyControllerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void applyTheme(String str, IThemeApplyCallback iThemeApplyCallback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            _data.writeString(str);
            // A null callback is sent as a null binder rather than causing a NullPointerException
            // here.
            _data.writeStrongBinder(iThemeApplyCallback != null ? iThemeApplyCallback.asBinder() : null);
            // Code 1 matches the Stub's applyTheme case; changing either side alone would route
            // the call to a different method.
            this.remote.transact(1, _data, _reply, 0);
            // Rethrows an exception the remote side reported, otherwise consumes the marker the
            // Stub wrote with writeNoException.
            _reply.readException();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void selectTheme(String str) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            _data.writeString(str);
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final String getCurrentTheme() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            this.remote.transact(3, _data, _reply, 0);
            _reply.readException();
            // Read after readException because the Stub writes the marker before the string.
            String _result = _reply.readString();
            return _result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void resetTheme() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            this.remote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean isApplying() throws RemoteException {
        boolean applying = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            this.remote.transact(5, _data, _reply, 0);
            _reply.readException();
            // The Stub writes 1 or 0; any nonzero int counts as true.
            if (_reply.readInt() != 0) {
                applying = true;
            }
            return applying;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final boolean isThemeApplied() throws RemoteException {
        boolean applied = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.telbenex.launcher.theme.core.IThemeApplyController");
            // Code 6 matches the Stub's isThemeApplied case, which replies with the result as 1 or
            // 0.
            this.remote.transact(6, _data, _reply, 0);
            _reply.readException();
            if (_reply.readInt() != 0) {
                applied = true;
            }
            return applied;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
