/*
 * Dismisses the SettingOptionDlg only when the clicked view's id is x7; clicks on other views with
 * this listener are ignored.
 */
package com.drarivik.ss5.ui.widget;

import android.view.View;

import com.alterel.theme.lockscreen.chargemaster.R;

final class CloseClickListener implements View.OnClickListener {
    private SettingOptionDlg dialog;

    CloseClickListener(SettingOptionDlg dlg) {
      this.dialog = dlg;
    }

    @Override
    public final void onClick(View view) {
        if (R.id.x7 == view.getId()) {
            this.dialog.dismiss();
        }
    }
}
