/*
 * Handles key events on the settings content view: a back key-down is passed to the main setting's
 * handleBackPressed and consumed.
 */
package com.talvelor.sideslip.panel;

import android.view.KeyEvent;
import android.view.View;

@SuppressWarnings("unused")
final class BackKeyListener implements View.OnKeyListener {

    private SettingsOverlay  host;

    BackKeyListener(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up, and every key other than back, returns false so the view's normal key handling
        // still sees it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            host.mainSetting.handleBackPressed();
            return true;
        }
        return false;
    }


}
