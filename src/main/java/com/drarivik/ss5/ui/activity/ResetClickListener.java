/*
 * Confirms turning the charge screen off. It reports the feedback from four checkboxes and a text
 * field, records the disable time, sets the screen state off, unchecks the switch and refreshes
 * the views. Then it clears the form and sends an off report with the remaining charge time. The
 * order of these steps matters.
 */
package com.drarivik.ss5.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alterel.screensaver.ScreenSaverEntry;
import com.alterel.screensaver.ValueBox;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.ActionReport;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.report.SettingOffReport;

final class ResetClickListener implements View.OnClickListener {

    private ScreenSaverSettingActivity activity;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private CheckBox thirdCheckBox;
    private CheckBox fourthCheckBox;
    private EditText inputText;

    /**
     * Keeps references to the same widgets it later clears, so the form is reset in place.
     */
    ResetClickListener(
            ScreenSaverSettingActivity activity,
            CheckBox first,
            CheckBox second,
            CheckBox third,
            CheckBox fourth,
            EditText inputText
    ) {
        this.activity = activity;
        this.firstCheckBox = first;
        this.secondCheckBox = second;
        this.thirdCheckBox = third;
        this.fourthCheckBox = fourth;
        this.inputText = inputText;
    }

    @Override
    public final void onClick(View v) {
        // Must run before the boxes are unchecked and the text is cleared below, or the report
        // would carry an empty form.
        ScreenSaverSettingActivity.reportFeedback(
                firstCheckBox,secondCheckBox,
                thirdCheckBox,fourthCheckBox,
                inputText
                .getText().toString());

        ScreenSaverUtils.isNotSupported();
        ScreenSaverSettingActivity.markChargeActionChanged(activity);

        activity.settingListener.dismiss();
        ReportManager.getInstance().report(new ActionReport(
                (byte)2 ,(byte)2,0,(byte)0));

        // Stores the disable moment in epoch milliseconds under charge_master_disabled_time.
        DependenceHolder.instance.putLong("charge_master_disabled_time", System.currentTimeMillis());
        ScreenSaverEntry.setScreenStateOff();
        activity.chargeSwitch.setChecked(false,false);
        // Runs after the switch and the stored state have both changed, so the redraw reflects the
        // off state.
        activity.refreshViews();

        // Clears the form only after its contents were reported above.
        firstCheckBox.setChecked(false);
        secondCheckBox.setChecked(false);
        thirdCheckBox.setChecked(false);
        fourthCheckBox.setChecked(false);
        inputText.setText(null);

        // Read after setScreenStateOff, and its value field goes into the off report.
        ValueBox b = ScreenSaverEntry.getChargeTimeLeft();
        new SettingOffReport(b.value).send(false);
    }
}
