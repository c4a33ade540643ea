/*
 * Binder interface with two callbacks that each take a Status; zzqf$zza dispatches transaction
 * code 1 to b and code 2 to c.
 */
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface zzqf extends IInterface {
    void c(Status status) throws RemoteException;

    void b(Status status) throws RemoteException;
}
