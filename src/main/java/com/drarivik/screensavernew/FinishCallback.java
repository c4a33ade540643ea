/*
 * Progress listener that finishes the activity on any value change. The value passed in is not
 * read, so the first change closes the screen.
 */
package com.drarivik.screensavernew;

import com.drarivik.screensavernew.widget.ProgressListener;

final class FinishCallback implements ProgressListener {
    private RiskScanningActivity activity;

    FinishCallback(RiskScanningActivity riskScanningActivity) {
        this.activity = riskScanningActivity;
    }

    @Override
    public final void onValueChanged(int i) {
        this.activity.finish();
    }
}
