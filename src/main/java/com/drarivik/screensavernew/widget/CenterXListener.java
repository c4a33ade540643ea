/*
 * Moves the ripple center's x coordinate with the expand animation, from the touch point toward
 * the view's middle, without requesting a redraw itself.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class CenterXListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleState state;

    CenterXListener(RippleState state) {
        this.state = state;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.state.touchX = value;
    }
}
