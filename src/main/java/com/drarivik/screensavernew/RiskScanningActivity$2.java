package com.drarivik.screensavernew;

import android.content.Context;
import android.content.Intent;

import com.cmcm.framecheck.receiver.CMBaseReceiver;

class RiskScanningActivity$2 extends CMBaseReceiver {
    private RiskScanningActivity hostActivity;

    RiskScanningActivity$2(RiskScanningActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onReceiveInter(Context context, Intent intent) {
        // Only the "homekey" reason clears the shared scanning state and then finishes the host.
        // Exceptions from either call are ignored.
        if (intent != null) {
            String reason = intent.getStringExtra("reason");
            try {
                if ("homekey".equals(reason)) {
                    RiskScanningActivity.clearRepairState();
                    this.hostActivity.finish();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceiveInterAsync(Context context, Intent intent) {
    }
}
