/*
 * Shows the settings overlay window as soon as its slide-in animation starts, which onRefresh
 * delays 100 ms after hiding the window.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

@SuppressWarnings("unused")
final class ShowOnStartListener extends AnimatorListenerAdapter {

    private SettingsOverlay host;

    ShowOnStartListener(SettingsOverlay host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        host.show();
    }

}
