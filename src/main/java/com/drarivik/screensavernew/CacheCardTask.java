/*
 * Finishes the generic card with count zero and the SAFE state without checking anything, so it
 * never adds to the warning count in onCardDone.
 */
package com.drarivik.screensavernew;

import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultState;

final class CacheCardTask implements Runnable {
    final private RiskScanningActivity activity;

    CacheCardTask(final RiskScanningActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.resultAdapter.setCount(activity.genericItem, 0.0f);
        activity.resultAdapter.setState(activity.genericItem, ScanResultState.SAFE);
        activity.resultAdapter.setScanning(activity.genericItem, false);
        activity.onCardDone(activity.genericItem);
    }
}
