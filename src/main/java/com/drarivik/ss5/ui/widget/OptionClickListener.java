/*
 * Tapping an option clears the group, checks the tapped RadioButton and then its id in the group,
 * and finally dismisses the dialog. The tapped view must be a RadioButton. When
 * OptionCheckedListener is set on the group, check reports the selection before the dismiss.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;
import android.widget.RadioButton;

final class OptionClickListener implements View.OnClickListener {
    private SettingOptionDlg dialog;

    OptionClickListener(SettingOptionDlg dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.radioGroup.clearCheck();
        ((RadioButton) view).setChecked(true);
        this.dialog.radioGroup.check(view.getId());
        this.dialog.dismiss();
    }
}
