/*
 * Passes the end of the hide animation to the welcome view. A cancelled Animator also reaches
 * onAnimationEnd, so this runs after a cancel as well.
 */
package com.drarivik.screensavernew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener notified when the hide animation ends
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    private ScreenSaverWelcomeView welcomeView;

    HideAnimatorListener(ScreenSaverWelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        welcomeView.onHideAnimationEnd();
    }

}
