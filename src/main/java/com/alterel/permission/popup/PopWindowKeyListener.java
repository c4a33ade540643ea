/*
 * Key listener for a popup's view. The window's own onKey gets the event first; if it declines, a
 * back key-down closes the window and is reported as handled.
 */
package com.alterel.permission.popup;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class PopWindowKeyListener implements View.OnKeyListener {
    private PopWindow window;

    PopWindowKeyListener(PopWindow popup) {
        this.window = popup;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Log.e("sun", "PopWindowOnKey:" + keyCode);
        if (!window.onKey(view, keyCode, event)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // A window still flagged pendingCreate gets its animateOut exit; otherwise it
                // finishes at once.
                if (window.pendingCreate) {
                    window.animateOut();
                } else {
                    window.finish();
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
