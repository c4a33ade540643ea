/*
 * Stand-in for the proxy of Play services' adshield client interface (not served): the calls of
 * zzcj sent to a binder of another process, with the codes that zzcj$zza.onTransact reads.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zzd$zza;

final class da implements zzcj {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.adshield.internal.IAdShieldClient";
    private final IBinder remote;

    da(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends a call whose arguments args wrote and hands back the reply, for the caller to read and recycle. */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    private static Parcel args(zzd... wrappers) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        for (zzd wrapper : wrappers) {
            data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
        }
        return data;
    }

    private String text(Parcel reply) {
        String text = reply.readString();
        reply.recycle();
        return text;
    }

    private boolean flag(Parcel reply) {
        boolean flag = reply.readInt() != 0;
        reply.recycle();
        return flag;
    }

    private zzd wrapper(Parcel reply) {
        zzd wrapper = zzd$zza.K(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public String uK() throws RemoteException {
        return text(call(1, args()));
    }

    @Override
    public void C(String first, String second) throws RemoteException {
        Parcel data = args();
        data.writeString(first);
        data.writeString(second);
        call(2, data).recycle();
    }

    @Override
    public boolean p(zzd uriWrapper) throws RemoteException {
        return flag(call(3, args(uriWrapper)));
    }

    @Override
    public boolean q(zzd uriWrapper) throws RemoteException {
        return flag(call(4, args(uriWrapper)));
    }

    @Override
    public void dK(String csv) throws RemoteException {
        Parcel data = args();
        data.writeString(csv);
        call(5, data).recycle();
    }

    @Override
    public zzd a(zzd uriWrapper, zzd contextWrapper) throws RemoteException {
        return wrapper(call(6, args(uriWrapper, contextWrapper)));
    }

    @Override
    public String r(zzd contextWrapper) throws RemoteException {
        return text(call(7, args(contextWrapper)));
    }

    @Override
    public String b(zzd contextWrapper, String str) throws RemoteException {
        Parcel data = args(contextWrapper);
        data.writeString(str);
        return text(call(8, data));
    }

    @Override
    public void s(zzd eventWrapper) throws RemoteException {
        call(9, args(eventWrapper)).recycle();
    }

    @Override
    public zzd b(zzd uriWrapper, zzd contextWrapper) throws RemoteException {
        return wrapper(call(10, args(uriWrapper, contextWrapper)));
    }

    @Override
    public boolean d(String advertisingId, boolean limitAdTracking) throws RemoteException {
        Parcel data = args();
        data.writeString(advertisingId);
        data.writeInt(limitAdTracking ? 1 : 0);
        return flag(call(11, data));
    }

    @Override
    public String a(zzd contextWrapper, byte[] bytes) throws RemoteException {
        Parcel data = args(contextWrapper);
        data.writeByteArray(bytes);
        return text(call(12, data));
    }
}
