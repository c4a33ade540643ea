/*
 * Forwards the hardware back key to the cities window: only a BACK key-down is consumed and passed
 * to CitiesWindow.onBackPressed. The matching key-up and every other key fall through.
 */
package com.talvelor.sideslip.panel;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener2 implements View.OnKeyListener {
    private CitiesWindow window;

    BackKeyListener2(CitiesWindow window) {
        this.window = window;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            window.onBackPressed();
            return true;
        }
        return false;
    }
}
