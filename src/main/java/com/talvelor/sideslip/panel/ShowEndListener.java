/*
 * Tells the panel's callback, when one is set, that the show type changed to 2 once the slide-in
 * animation from slideTo ends.
 */
package com.talvelor.sideslip.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowEndListener extends AnimatorListenerAdapter {
    private FeedPanel panel;
    ShowEndListener(FeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (panel.callback != null) {
            panel.callback.onShowTypeChanged(2);
        }
    }
}
