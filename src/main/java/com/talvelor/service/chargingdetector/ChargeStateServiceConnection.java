/*
 * Turns the binding to the charging detector service into shared ChargeStateProxy state. On
 * connect it stores the remote interface in the static ChargeStateProxy.remoteDetector, registers
 * the proxy's statusHelper as callback, sets bound and wakes threads waiting on the proxy's lock;
 * on disconnect it clears the interface and bound.
 */
package com.talvelor.service.chargingdetector;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

/**
 * Connection to the charging detector service
 */
final class ChargeStateServiceConnection implements ServiceConnection {
    private ChargeStateProxy outer;

    ChargeStateServiceConnection(ChargeStateProxy outer) {
        this.outer = outer;
    }
    
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        ChargeStateProxy.remoteDetector = IChargingDetector.Stub.asInterface(service);
        try {
            ChargeStateProxy.remoteDetector.registerCallback(outer.statusHelper);
        }
        catch (RemoteException e) {
            Log.e("ChargeStateProxy", "Failed to set charging detect callback: " + e.getMessage(), e);
        }
        
        outer.bound = true;

        // Waiters on the lock are woken even when callback registration failed, and only after
        // bound is already true, so a woken thread sees the connected state.
        synchronized (outer.lock) {
            outer.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        ChargeStateProxy.remoteDetector = null;

        outer.bound = false;
    }
}
