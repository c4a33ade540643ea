/*
 * Removes the welcome view from its parent when run. A view without a parent is left as it is, so
 * a second run does nothing.
 */
package com.drarivik.screensavernew.widget;

import android.view.ViewGroup;

/**
 * Runnable that detaches the view from its parent
 */
final class WelcomeViewDetacher implements Runnable {
    private ScreenSaverWelcomeView welcomeView;

    WelcomeViewDetacher(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public final void run() {
        final ViewGroup parent = (ViewGroup) welcomeView.getParent();
        if (parent != null) {
            parent.removeView(welcomeView);
        }
    }
}
