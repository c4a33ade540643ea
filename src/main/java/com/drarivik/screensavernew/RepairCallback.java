/*
 * Animation callback that starts the repair work on each tick. Its start-of-animation hook does
 * nothing.
 */
package com.drarivik.screensavernew;

import android.util.SparseArray;

import com.alterel.ui.onekeyfixpermissions.AnimationCallback;
import com.alterel.ui.onekeyfixpermissions.OneKeyBaseTask;
import com.alterel.ui.onekeyfixpermissions.OneKeyProcessListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RepairCallback implements AnimationCallback {
    private RiskScanningActivity activity;

    RepairCallback(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void onStartAnimation() {
    }

    @Override
    public final void onTick(long j) {
        // The repair state is set to ANALYSING before any task is queued.
        this.activity.stateNotifier.setRepairState(OneKeyProcessListener.RepairState.ANALYSING);
        // A new single-thread executor is created on every tick. The tasks queued on it run one
        // after another, off the calling thread, in the SparseArray's ascending key order.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        SparseArray<OneKeyBaseTask> sparseArray = this.activity.repairItemMap.items;
        for (int i = 0; i < sparseArray.size(); i++) {
            newSingleThreadExecutor.execute(sparseArray.valueAt(i));
        }
    }
}
