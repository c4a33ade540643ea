/*
 * Key listener given to the window host, so back and menu presses on the cover reach the
 * controller's back-key listeners. For either key it acts only on ACTION_DOWN with a repeat count
 * of 0 or 1 and a non-null controller, and in that case it consumes the key.
 */
package com.drarivik.screensavershared.base.launcher;

import android.view.KeyEvent;
import android.view.View;

import com.drarivik.ss5.BackKeyListener;
import com.drarivik.ss5.CoverController;
import com.drarivik.ss5.CoverStatus;

import java.util.Iterator;

final class SS5KeyListener implements View.OnKeyListener {
    private SS5Launcher ss5Launcher;

    SS5KeyListener(SS5Launcher SS5Launcher) {
        this.ss5Launcher = SS5Launcher;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A held key with repeat count 2 or more falls through and returns false.
            if (event.getRepeatCount() <= 1 && this.ss5Launcher.screenSaverView != null) {
                final CoverController coverController = this.ss5Launcher.screenSaverView;
                if (CoverStatus.isShowing()) {
                    Iterator it = coverController.backKeyListeners.items.iterator();
                    // The loop body is empty because the condition makes the calls: it stops at
                    // the first listener whose onBackKey returns true, so later listeners are not
                    // called.
                    while (it.hasNext() && !((BackKeyListener) it.next()).onBackKey()) {
                    }
                }
                // The key is consumed even when the cover is not showing, as long as a controller
                // exists.
                result = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() <= 1 && this.ss5Launcher.screenSaverView != null) {
            final CoverController coverController = this.ss5Launcher.screenSaverView;
            if (CoverStatus.isShowing()) {
                Iterator it = coverController.backKeyListeners.items.iterator();
                // Same first-true rule, but menu uses isInterceptBackKey as the stop test.
                while (it.hasNext() && !((BackKeyListener) it.next()).isInterceptBackKey()) {
                }
            }
            result = true;
        }
        return result;
    }
}
