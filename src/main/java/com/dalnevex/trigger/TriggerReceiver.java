/*
 * Package-private receiver, created by AlarmTrigger, that passes each broadcast to the cloud
 * config updater's trigger regardless of the intent's contents.
 */
package com.dalnevex.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarivik.cloudconfig.deepcloudconfig.CloudConfigUpdater;

final class TriggerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        CloudConfigUpdater.getInstance().onTrigger();
    }
}
