/*
 * Starts PermanentService whenever this receiver gets a broadcast, whatever the intent's action or
 * extras.
 */
package com.cmcm.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.PermanentService;

public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PermanentService.startService(context);
    }
}
