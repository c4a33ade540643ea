/*
 * IAdShieldCreator binder interface: d and e each take a string and a zzd wrapper and return an
 * IBinder.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;

public interface zzck extends IInterface {
    IBinder e(String str, zzd wrapper) throws RemoteException;

    IBinder d(String str, zzd wrapper) throws RemoteException;
}
