/*
 * Finishes the low-battery flow when onResult is called. It clears the receiver's scanning flag,
 * stores the list for LowBatteryReceiver.getScanResults and starts NewDialogActivity from the
 * application context held by DependenceHolder. It then records the showing with
 * ChargeMasterGuideGate under the receiver's TAG.
 */
package com.talvelor.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.locker.sdk.notificationhelper.impl.util.ActivityHelper;
import com.drarivik.screensavernew.ui.NewDialogActivity;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeListener;
import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterGuideGate;

import java.util.ArrayList;

final class LowBatteryScanListener implements OptimizeListener {
	
	private LowBatteryReceiver mReceiver;
	LowBatteryScanListener(LowBatteryReceiver receiver){
		this.mReceiver = receiver;
	}
	
    @Override
    public final void onResult(ArrayList<AppItem> data) {
        Log.v(mReceiver.TAG, "OptimizeManager.ScanProgressListener onScanFinished");
        // The flag is cleared first, so it is already false if anything below fails, and a new
        // low-battery broadcast can start another round.
        LowBatteryReceiver.sScanning = false;
        // A null list is logged as "null" and still stored, so getScanResults can return null
        // after a finished round.
        String msg = (data == null ? "null" : (data.size() + ""));
        Log.v(mReceiver.TAG, "ScanProgressListener lower 20% battery ScanProcessListener packageInfo size = " + msg);
        LowBatteryReceiver.sScanResults = data;
        Context context = DependenceHolder.instance.
                getContext();
        Intent intent = NewDialogActivity.createIntent(context);
        ActivityHelper.startActivitySafely(context, intent);

        ChargeMasterGuideGate.recordGuideShown(mReceiver.TAG);
    }

}
