/*
 * Hands the sender's sendScheduler task to the sender's executor on every broadcast this receiver
 * gets, so the work is not done inside onReceive; the intent itself is never read.
 */
package com.cmcm.common.kinfoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Power connected: a good moment to flush the cached records.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final InfocCacheSender sender;

    ConnectivityReceiver(InfocCacheSender sender) {
        this.sender = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sender.executor.execute(sender.sendScheduler);
    }
}
