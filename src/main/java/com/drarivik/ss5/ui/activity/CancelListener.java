/*
 * Handles cancellation of a dialog in ScreenSaverSettingActivity: it sends a disable-reason report
 * with op 4, then sets the activity's charge switch back to checked.
 */
package com.drarivik.ss5.ui.activity;

import android.content.DialogInterface;

import com.drarivik.ss5.report.DisableReasonReport;

final class CancelListener implements DialogInterface.OnCancelListener {

    private ScreenSaverSettingActivity activity;

    CancelListener(ScreenSaverSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final  void onCancel(DialogInterface dialog) {
        // Op 4 marks a cancel; the dismiss button reports op 3 instead.
        new DisableReasonReport().setOp(4).send(false);
        activity.chargeSwitch.setChecked(true,false);
    }
}
