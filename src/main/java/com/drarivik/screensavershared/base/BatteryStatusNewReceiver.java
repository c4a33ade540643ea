/*
 * Empty receiver: both the synchronous and asynchronous receive hooks are overridden with no body,
 * so every broadcast delivered here is ignored.
 */
package com.drarivik.screensavershared.base;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

public class BatteryStatusNewReceiver extends CMBaseReceiver {
    @Override
    public void onReceiveInter(Context context, Intent intent) {
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }
}
