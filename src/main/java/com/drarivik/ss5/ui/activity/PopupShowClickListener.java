/*
 * Shows the activity's option popup centred over a view from its layout and sends two reports of
 * the opening.
 */
package com.drarivik.ss5.ui.activity;

import android.view.Gravity;
import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.report.SettingModeReport;
import com.drarivik.ss5.report.SettingsReport;

final class PopupShowClickListener implements View.OnClickListener {
    private ScreenSaverSettingActivity activity;

    PopupShowClickListener(ScreenSaverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Skipped when the view is disabled or the activity is finishing, in which case nothing is
        // shown or reported.
        if (v.isEnabled() && !activity.isFinishing()) {
            activity.optionDialog.showAtLocation((View) activity.findViewById(R.id.d7), Gravity.CENTER, 0, 0);
            activity.optionDialog.update();
            new SettingsReport().setOp((byte)2).setSource(activity.getSourceCode()).setFeatures((byte)8).setAction((byte)9).send(false);
            new SettingModeReport().setOp((byte) 1).send(false);
        }
    }
}
