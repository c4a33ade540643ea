/*
 * Moves each package broadcast off the receiving call by posting a PackageChangeTask, built with
 * this receiver and the intent, to MutualStateHolder's handler. onReceive itself does not read the
 * registered flag.
 */
package com.drarivik.screensavershared.mutual;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package added/removed broadcasts, handed to callback on the mutual background handler.
 */
final class PackageInstallReceiver extends BroadcastReceiver {
    boolean registered;
    PackageListener callback;

    PackageInstallReceiver(PackageListener callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MutualStateHolder.getHandler().post(new PackageChangeTask(this, intent));
    }
}
