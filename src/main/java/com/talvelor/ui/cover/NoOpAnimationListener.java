/*
 * Animation listener whose callbacks all do nothing, used where an animation needs a listener but
 * no follow-up action.
 */
package com.talvelor.ui.cover;

import android.view.animation.Animation;

final class NoOpAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
