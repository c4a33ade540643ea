/*
 * Makes the back key close SettingOptionDlg and restore the earlier choice. On back key down, it
 * dismisses the dialog and then calls the radio group's check with checkedIndex as the id. Because
 * check comes after dismiss, a change listener on the group can still run and report the restored
 * option.
 */
package com.drarivik.ss5.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class SettingOptionKeyListener implements View.OnKeyListener {
    private SettingOptionDlg dialog;

    SettingOptionKeyListener(SettingOptionDlg dlg) {
        this.dialog = dlg;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = true;
        // Other keys, and back events other than ACTION_DOWN, are left unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            handled = false;
        } else {
            this.dialog.dismiss();
            this.dialog.radioGroup.check(this.dialog.checkedIndex);
        }
        return handled;
    }
}
