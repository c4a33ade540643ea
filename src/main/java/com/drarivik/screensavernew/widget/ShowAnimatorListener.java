/*
 * Passes the end of the show animation to the welcome view. As with the hide listener, a cancelled
 * animation also reaches onAnimationEnd.
 */
package com.drarivik.screensavernew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener notified when the show animation ends
 */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    private ScreenSaverWelcomeView welcomeView;

    ShowAnimatorListener(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        welcomeView.onShowAnimationEnd();
    }

}
