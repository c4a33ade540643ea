/*
 * Finishes the charge master card from the shared dependency's enabled flag: enabled gives SAFE
 * and disabled gives the warning state. Because onCardDone counts only warnings, this card raises
 * the warning count and tints the background only while the feature is off. The count is always
 * set to zero and scanning is stopped before the card is reported done.
 */
package com.drarivik.screensavernew;

import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultForChargeMaster;
import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultState;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class ChargeMasterCardTask implements Runnable {
    final private RiskScanningActivity activity;

    ChargeMasterCardTask(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The flag is read when the task runs, up to a few seconds after scheduling, not when the
        // scan starts.
        final boolean enabled = DependenceHolder.instance.isChargeMasterEnabled();
        final ScanResultForChargeMaster chargeMasterItem = this.activity.chargeMasterItem;
        ScanResultForChargeMaster.ChargeMasterState chargeMasterState;
        if (enabled) {
            chargeMasterState = ScanResultForChargeMaster.ChargeMasterState.ENABLED;
        }
        else {
            chargeMasterState = ScanResultForChargeMaster.ChargeMasterState.DISABLED;
        }
        final ScanResultState scanResultState = ScanResultState.NORMAL;
        ScanResultState scanResultState2;
        if (enabled) {
            scanResultState2 = ScanResultState.SAFE;
        }
        else {
            scanResultState2 = ScanResultState.WARINING;
        }
        this.activity.resultAdapter.setCount(this.activity.chargeMasterItem, 0.0f);
        this.activity.resultAdapter.setState(this.activity.chargeMasterItem, scanResultState2);
        this.activity.resultAdapter.setScanning(this.activity.chargeMasterItem, false);
        this.activity.onCardDone(this.activity.chargeMasterItem);
    }
}
