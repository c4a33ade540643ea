/*
 * Shows the cities window as soon as its slide animation starts, so the view is visible while it
 * moves from the right edge into place.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimatorListener extends AnimatorListenerAdapter {
    private CitiesWindow window;

    ShowAnimatorListener(final CitiesWindow window) {
        this.window = window;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        window.show();
    }
}
