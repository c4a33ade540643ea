package com.cmcm.rtstub;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Reports the result for one name. The boolean travels as an int, and a nonzero value means true.
 */
public interface ICacheClearCallback extends IInterface {
    void onRemoveCompleted(String name, boolean succeeded) throws RemoteException;
}
