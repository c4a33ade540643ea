/*
 * Defines a Binder interface for applying, selecting, querying and resetting themes. Stub is the
 * receiving side: onTransact unpacks each numbered transaction and calls the matching abstract
 * method. ThemeApplyControllerProxy is the sending side and writes the same codes and argument
 * order. asInterface picks between them, so callers use one interface whether the implementation
 * is local or in another process.
 */
package com.telbenex.launcher.theme.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IThemeApplyController extends IInterface {
    void applyTheme(String themePkgName, IThemeApplyCallback callback) throws RemoteException;
    void selectTheme(String themePkgName) throws RemoteException;
    String getCurrentTheme() throws RemoteException;
    void resetTheme() throws RemoteException;
    boolean isApplying() throws RemoteException;
    boolean isThemeApplied() throws RemoteException;

    public abstract class Stub extends Binder implements
            IThemeApplyController {
        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface hand back
            // this object directly within the same process.
            attachInterface(this, "com.telbenex.launcher.theme.core.IThemeApplyController");
        }

        /**
         * A null binder gives null. A binder whose local interface is an IThemeApplyController is
         * cast and returned, so calls skip marshalling; anything else is wrapped in a proxy that
         * sends every call through transact.
         */
        public static IThemeApplyController asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface i = binder.queryLocalInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
            return (i == null || !(i instanceof IThemeApplyController)) ?
                    new ThemeApplyControllerProxy(binder) : (IThemeApplyController) i;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Stays true for every known code; only the default branch can change it.
            boolean success = true;
            switch (code) {
                case 1:
                    // Checks the interface token the proxy writes first, so parcels meant for
                    // another interface are rejected before any argument is read.
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    // Reads must follow the proxy's write order exactly: the theme package string
                    // first, then the callback binder.
                    applyTheme(data.readString(),
                            IThemeApplyCallback.Stub.asInterface(data.readStrongBinder()));
                    // The no-exception marker goes before any result, because the proxy calls
                    // readException before reading return values.
                    reply.writeNoException();
                    break;
                case 2:
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    selectTheme(data.readString());
                    reply.writeNoException();
                    break;
                case 3:
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    String apply = getCurrentTheme();
                    reply.writeNoException();
                    reply.writeString(apply);
                    break;
                case 4:
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    resetTheme();
                    reply.writeNoException();
                    break;
                case 5:
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    boolean applying = isApplying();
                    reply.writeNoException();
                    // Booleans travel as ints, and the proxy treats any nonzero value as true.
                    reply.writeInt(applying ? 1 : 0);
                    break;
                case 6:
                    data.enforceInterface("com.telbenex.launcher.theme.core.IThemeApplyController");
                    boolean applied = isThemeApplied();
                    reply.writeNoException();
                    reply.writeInt(applied ? 1 : 0);
                    break;
                // Answers with the descriptor alone, without checking a token or writing an
                // exception marker.
                case 1598968902:
                    reply.writeString("com.telbenex.launcher.theme.core.IThemeApplyController");
                    break;
                default:
                    // Codes this stub does not know fall through to Binder's own handling, whose
                    // return value is passed back.
                    success = super.onTransact(code, data, reply, flags);
            }
            return success;
        }
    }
}
