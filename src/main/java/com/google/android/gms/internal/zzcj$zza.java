/*
 * Binder stub for IAdShieldClient. onTransact reads each call's arguments from the Parcel, calls
 * the matching zzcj method on this object and writes the result to the reply. M() turns a received
 * IBinder into a zzcj, using the local object when queryLocalInterface returns a zzcj and a new da
 * otherwise. Codes 1 to 12 map to the zzcj methods, 1598968902 is IBinder.INTERFACE_TRANSACTION,
 * and any other code goes to Binder.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.dynamic.zzd$zza;

public abstract class zzcj$zza extends Binder implements zzcj {
    public zzcj$zza() {
        // Registers this object under the descriptor so that queryLocalInterface in M() finds it
        // for in-process callers.
        attachInterface(this, "com.google.android.gms.ads.adshield.internal.IAdShieldClient");
    }

    public static zzcj M(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof zzcj)) {
            return new da(iBinder);
        }
        return (zzcj) queryLocalInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        String text;
        // Preset to true; case 11 clears it only when the int read is 0, so any nonzero int means
        // true.
        boolean limitAdTracking = true;
        zzd wrapper;
        IBinder binder = null;
        // Each case must read arguments in the order the caller wrote them; for example, case 2
        // reads two strings for C(first, second).
        switch (code) {
            case 1:
                // enforceInterface throws SecurityException if the token the caller wrote does not
                // match this descriptor.
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                text = uK();
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                C(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                result = p(zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false.
                reply.writeInt(result ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                result = q(zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 5:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                dK(data.readString());
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                wrapper = a(zzd$zza.K(data.readStrongBinder()), zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                // A null result becomes a null binder in the reply.
                if (wrapper != null) {
                    binder = wrapper.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 7:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                // Code 7 ends in the same zzch.a(zzd, byte[]) as code 12, with null bytes.
                text = r(zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 8:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                text = b(zzd$zza.K(data.readStrongBinder()), data.readString());
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 9:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                s(zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                wrapper = b(zzd$zza.K(data.readStrongBinder()), zzd$zza.K(data.readStrongBinder()));
                reply.writeNoException();
                if (wrapper != null) {
                    binder = wrapper.asBinder();
                }
                reply.writeStrongBinder(binder);
                return true;
            case 11:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                String readString = data.readString();
                if (data.readInt() == 0) {
                    limitAdTracking = false;
                }
                result = d(readString, limitAdTracking);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 12:
                data.enforceInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                // createByteArray reads the array the caller wrote and can return null.
                text = a(zzd$zza.K(data.readStrongBinder()), data.createByteArray());
                reply.writeNoException();
                reply.writeString(text);
                return true;
            case 1598968902:
                // The descriptor query carries no token, so there is no enforceInterface here.
                reply.writeString("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
                return true;
            default:
                // Unknown codes fall back to Binder.onTransact.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
