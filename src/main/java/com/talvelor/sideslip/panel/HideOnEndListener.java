/*
 * Hides the settings overlay window once the slide-out animation built by SettingsCloseCallback
 * ends, so the content is off screen before the window goes.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

@SuppressWarnings("unused")
final class HideOnEndListener extends AnimatorListenerAdapter {

    private SettingsOverlay host;

    HideOnEndListener(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.hide();
    }

}
