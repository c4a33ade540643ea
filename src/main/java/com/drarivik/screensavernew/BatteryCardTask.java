/*
 * Finishes the battery card from the task stored at key 1 of repairItemMap. If that task is a
 * ChargeCheckTask, its battery state is copied onto the card and decides the result: ALL_GOOD
 * gives SAFE, any other state gives the warning state. If key 1 holds any other type, the state
 * stays NORMAL. The count is then zeroed, scanning is stopped and onCardDone is called, which
 * counts the card only when it is a warning.
 */
package com.drarivik.screensavernew;

import com.alterel.ui.onekeyfixpermissions.ChargeCheckTask;
import com.alterel.ui.onekeyfixpermissions.OneKeyBaseTask;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultState;
import com.talvelor.service.chargingdetector.ChargeStateProxy;

final class BatteryCardTask implements Runnable {
    final private RiskScanningActivity activity;

    BatteryCardTask(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        final OneKeyBaseTask item = this.activity.repairItemMap.getItem(1);
        ScanResultState scanResultState = ScanResultState.NORMAL;
        if (item instanceof ChargeCheckTask) {
            final ChargeStateProxy.BatteryDetectIssueState batteryIssue = ((ChargeCheckTask) item).batteryState;
            // The card keeps the raw issue state, so it can be shown even when the result is only
            // SAFE or warning.
            this.activity.batteryItem.batteryIssue = batteryIssue;
            scanResultState = ((batteryIssue == ChargeStateProxy.BatteryDetectIssueState.ALL_GOOD) ? ScanResultState.SAFE : ScanResultState.WARINING);
        }
        this.activity.resultAdapter.setCount(this.activity.batteryItem, 0.0f);
        this.activity.resultAdapter.setState(this.activity.batteryItem, scanResultState);
        this.activity.resultAdapter.setScanning(this.activity.batteryItem, false);
        this.activity.onCardDone(this.activity.batteryItem);
    }
}
