package com.telbenex.launcher.theme.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Methods map in declaration order to transaction codes 1 to 6 in the stub and in the proxy.
 */
public interface IThemeApplyController extends IInterface {
    void applyTheme(String themePkgName, IThemeApplyCallback callback) throws RemoteException;
    void selectTheme(String themePkgName) throws RemoteException;
    String getCurrentTheme() throws RemoteException;
    void resetTheme() throws RemoteException;
    boolean isApplying() throws RemoteException;
    boolean isThemeApplied() throws RemoteException;
}
