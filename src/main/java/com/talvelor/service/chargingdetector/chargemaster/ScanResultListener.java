/*
 * Receives OptimizeManager scan results and hands the app list to PreStartScanner.saveTargetList
 * to be stored.
 */
package com.talvelor.service.chargingdetector.chargemaster;

import android.util.Log;

import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeListener;

import java.util.ArrayList;

final class ScanResultListener implements OptimizeListener {

    @Override
    public final void onResult(ArrayList<AppItem> list) {
        Log.d("sRaw2PreStartCheck", "[preStartCheckRunningAp] onScanFinished");
        PreStartScanner.saveTargetList(list);
    }
}
