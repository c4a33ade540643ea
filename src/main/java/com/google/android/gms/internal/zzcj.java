package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;

/**
 * Methods of the IAdShieldClient binder interface, each able to throw RemoteException across
 * processes. zzcj$zza decodes incoming calls into these methods. p and q test a wrapped Uri, the
 * two zzd-returning methods convert one, and r, a and b return strings.
 */
public interface zzcj extends IInterface {
    String a(zzd contextWrapper, byte[] bytes) throws RemoteException;

    String r(zzd contextWrapper) throws RemoteException;

    String uK() throws RemoteException;

    boolean q(zzd uriWrapper) throws RemoteException;

    zzd a(zzd uriWrapper, zzd contextWrapper) throws RemoteException;

    zzd b(zzd uriWrapper, zzd contextWrapper) throws RemoteException;

    void s(zzd eventWrapper) throws RemoteException;

    String b(zzd contextWrapper, String str) throws RemoteException;

    boolean d(String advertisingId, boolean limitAdTracking) throws RemoteException;

    void dK(String csv) throws RemoteException;

    void C(String first, String second) throws RemoteException;

    boolean p(zzd uriWrapper) throws RemoteException;
}
