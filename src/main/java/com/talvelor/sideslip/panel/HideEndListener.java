/*
 * Hides the FeedPanel once the slide-out animation from onStateChanged ends, so the window leaves
 * the screen before hiding.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideEndListener extends AnimatorListenerAdapter {
    private FeedPanel panel;
    HideEndListener(FeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        panel.hide();
    }
}
