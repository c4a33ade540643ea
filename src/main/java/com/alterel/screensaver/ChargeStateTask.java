/*
 * Runnable that, when run, asks the PreStartScanner instance for its stored context to start a
 * scan; init posts it to a background thread.
 */
package com.alterel.screensaver;

import android.content.Context;

import com.talvelor.service.chargingdetector.chargemaster.PreStartScanner;

final class ChargeStateTask implements Runnable {
    private Context context;

    ChargeStateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        PreStartScanner.getInstance(this.context).startScan();
    }
}
