/*
 * Pins the logo switch view's progress to its ends around a switch animation: zero when it starts,
 * one when it ends.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LogoFadeListener extends AnimatorListenerAdapter {
    private LogoSwitchView logoView;

    LogoFadeListener(LogoSwitchView logoSwitchView) {
        this.logoView = logoSwitchView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.logoView.progress = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.logoView.progress = 1.0f;
    }

    /**
     * A cancelled switch is treated as finished, leaving progress at one.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }
}
