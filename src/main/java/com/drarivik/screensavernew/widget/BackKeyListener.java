/*
 * Sends both the Back and Menu keys to the welcome view's back-key handler and consumes them by
 * returning true. Every other key returns false, so the view's default key handling still runs.
 */
package com.drarivik.screensavernew.widget;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener{
    // Holds ScreenSaverWelcomeView instance
    private ScreenSaverWelcomeView welcomeView;

    BackKeyListener(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                welcomeView.handleBackKey();
                return true;
        }

        return false;
    }
}
