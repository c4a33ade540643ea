/*
 * Runtime-registered receiver that forwards power connect/disconnect and screen on/off broadcasts
 * to a ScreenPowerListener. All handling happens in onReceiveInterAsync, and onReceiveInter does
 * nothing. The listener is set by register and cleared by the service in onDestroy, so each branch
 * checks it for null first.
 */
package com.talvelor.service.chargingdetector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

public class ChargingStatusReceiver extends CMBaseReceiver {

    ScreenPowerListener detectorCallback;

    /**
     * The filter holds exactly four actions, and ACTION_BATTERY_CHANGED is not one of them. The
     * listener is assigned before registerReceiver, so no broadcast can arrive while it is still
     * unset.
     */
    public static ChargingStatusReceiver register(
            Context context, ScreenPowerListener listener) {
        ChargingStatusReceiver receiver = new ChargingStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        receiver.detectorCallback = listener;
        context.registerReceiver(receiver, filter);

        return receiver;
    }

    /**
     * Private, so receivers are created only through register.
     */
    private ChargingStatusReceiver() {
        super();
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
        // getAction may return null. Each comparison calls equals on the constant, so a null
        // action matches no branch and nothing is forwarded.
        String action = intent.getAction();
        Log.d("ChargingStatusReceiver", "onReceive() for " + action);

        ChargeMasterHelper.getLogger();

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            if (detectorCallback != null) {
            }
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            if (detectorCallback != null) {
                detectorCallback.onPowerAction(action);
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            if (detectorCallback != null) {
                detectorCallback.onPowerAction(action);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            if (detectorCallback != null) {
                detectorCallback.onScreenOn();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (detectorCallback != null) {
                detectorCallback.onScreenOff();
            }
        }
    }
}
