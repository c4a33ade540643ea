/*
 * Hides the cities window when its slide-away animation ends, so the view stays visible throughout
 * the motion.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    private CitiesWindow window;

    HideAnimatorListener(CitiesWindow view) {
        window = view;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        window.hide();
    }
}
