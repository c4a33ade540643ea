/*
 * Broadcast receiver that turns three custom actions into calls on a ServiceStateListener.
 * register creates a new receiver, attaches the listener, registers it with the given context for
 * exactly those actions and returns it, so each call adds a separate registration.
 */
package com.talvelor.service.chargingdetector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

/**
 * Listens for broadcast and calls the listener to do specific job
 */
public class PlugStateReceiver extends CMBaseReceiver{
    ServiceStateListener listener;

    /**
     * Private, so instances come only from register, which sets listener before the receiver is
     * registered.
     */
    private PlugStateReceiver() {}
    
    static public PlugStateReceiver register(final Context context, ServiceStateListener listener) {
        
        final PlugStateReceiver instance = new PlugStateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESET_UNSTABLE_PLUG_STATE);
        filter.addAction(ACTION_RESET_UNSTABLE_PLUG_DETECTION);
        filter.addAction(ACTION_START_DETECTING_UNSTABLE_PLUG);

        instance.listener = listener;

        context.registerReceiver(instance, filter);
        return instance;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.d(TAG, "onReceive() for " + action);
        // Reset-state calls markDetected, reset-detection calls resetPlugStateCount, and
        // start-detecting calls clearCheckingPlugAlarm; a null listener turns each into a no-op,
        // and any other action is only logged.
        if (ACTION_RESET_UNSTABLE_PLUG_STATE.equals(action)) {
            if (null != listener) {
                listener.markDetected();
            }
        } 
        else if (ACTION_RESET_UNSTABLE_PLUG_DETECTION.equals(action)) {
            if (null != listener) {
                listener.resetPlugStateCount();
            }
        } 
        else if (ACTION_START_DETECTING_UNSTABLE_PLUG.equals(action)) {            
            if (null != listener) {
                listener.clearCheckingPlugAlarm();
            }
        }
    }
    
    private static final String TAG = "PlugStateReceiver";
    private static final String ACTION_RESET_UNSTABLE_PLUG_STATE = "com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_STATE";
    private static final String ACTION_RESET_UNSTABLE_PLUG_DETECTION = "com.cmcm.chargemaster.action.RESET_UNSTABLE_PLUG_DETECTION";
    private static final String ACTION_START_DETECTING_UNSTABLE_PLUG = "com.cmcm.chargemaster.action.START_DETECTING_UNSTABLE_PLUG";



    /**
     * Left empty: the receiver does no asynchronous work.
     */
    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }

}
