/*
 * Listens for connectivity-change broadcasts and asks the controller to refresh its network status
 * on each one; it registers itself on the controller's app context when constructed.
 */
package com.elderix.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ConnectivityReceiver extends BroadcastReceiver {
    private SdkManager controller;

    public ConnectivityReceiver(SdkManager controller) {
        this.controller = controller;
        // A registration failure is caught and ignored, leaving the receiver without broadcasts.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            controller.appContext.registerReceiver(this, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            this.controller.updateNetworkStatus();
        }
    }
}
