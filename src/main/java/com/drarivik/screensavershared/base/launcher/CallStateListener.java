package com.drarivik.screensavershared.base.launcher;

import android.content.Intent;
import android.telephony.PhoneStateListener;

/**
 * On each call-state change it passes a fixed-action intent with a null context to
 * LauncherRegistrar.receiver, if one is set. The state and the number are not passed on.
 */
final class CallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        Intent callIntent = new Intent();
        callIntent.setAction("com.alterel.SSBroadcastReceiver.ACTION_PHONE_CALL_TELEPHONY");

        if (LauncherRegistrar.receiver != null) {
            LauncherRegistrar.receiver.onReceive(null, callIntent);
        }
    }
}
