/*
 * Broadcast receiver that asks the cloud config updater to run its trigger on every broadcast,
 * whatever the intent's action.
 */
package com.dalnevex.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarivik.cloudconfig.deepcloudconfig.CloudConfigUpdater;

public class PowerTrigger extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CloudConfigUpdater.getInstance().onTrigger();
    }
}
