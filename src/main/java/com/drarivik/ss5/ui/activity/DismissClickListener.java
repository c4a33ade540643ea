/*
 * Click handler that sends a disable-reason report with op 3, dismisses the activity's
 * settingListener, and sets the charge switch back to checked, the same end state a cancel
 * reaches.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;

import com.drarivik.ss5.report.DisableReasonReport;

final class DismissClickListener implements View.OnClickListener {

    private ScreenSaverSettingActivity activity;

    DismissClickListener(ScreenSaverSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public final  void onClick(View v) {
        new DisableReasonReport().setOp(3).send(false);
        activity.settingListener.dismiss();
        activity.chargeSwitch.setChecked(true,false);
    }
}
