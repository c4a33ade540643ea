/*
 * Sets the action button's text back to the string onCreate uses; onProcessStateChanged posts this
 * 1.5 s after READY.
 */
package com.drarivik.screensavernew;

import com.alterel.theme.lockscreen.chargemaster.R;

final class TextResetTask implements Runnable {
    private RiskScanningActivity activity;
    TextResetTask(RiskScanningActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        TextResetTask.this.activity.actionButton.setText(R.string.j8);
    }
}
