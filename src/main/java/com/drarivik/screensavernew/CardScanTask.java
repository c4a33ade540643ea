/*
 * Switches one card's scanning indicator on; scheduleCard posts it one second before that card's
 * result task, which switches the indicator off.
 */
package com.drarivik.screensavernew;

import com.alterel.ui.onekeyfixpermissions.scanresult.ScanResultCard;

final class CardScanTask implements Runnable {
    private RiskScanningActivity activity;
    private ScanResultCard card;

    CardScanTask(final RiskScanningActivity activity, final ScanResultCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void run() {
        this.activity.resultAdapter.setScanning(this.card, true);
    }
}
