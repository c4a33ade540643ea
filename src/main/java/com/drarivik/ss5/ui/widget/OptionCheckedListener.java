/*
 * Keeps the SettingOptionDlg radio group and its selection in step. For a checked id, it checks
 * that RadioButton; if the button has a tag, it stores the tag as the dialog's lastIndex and
 * reports it to the dialog's listener. For checkedId -1 (group cleared), it unchecks the buttons
 * it can find.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

final class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private SettingOptionDlg dialog;

    OptionCheckedListener(SettingOptionDlg dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        View findViewById;
        if (-1 == checkedId) {
            // Looks up ids 0 to childCount - 1, so only buttons whose view ids equal those
            // positions are unchecked here.
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                findViewById = radioGroup.findViewById(i);
                if (findViewById != null && (findViewById instanceof RadioButton)) {
                    ((RadioButton) findViewById).setChecked(false);
                }
            }
            return;
        }
        findViewById = radioGroup.findViewById(checkedId);
        if (findViewById != null && (findViewById instanceof RadioButton)) {
            RadioButton radioButton = (RadioButton) findViewById;
            radioButton.setChecked(true);
            // The tag must be an Integer. Untagged buttons change the check state but leave
            // lastIndex unchanged and notify no one.
            if (radioButton.getTag() != null) {
                this.dialog.lastIndex = ((Integer) radioButton.getTag()).intValue();
                if (this.dialog.listener != null) {
                    this.dialog.listener.onOptionSelected(this.dialog.lastIndex);
                }
            }
        }
    }
}
