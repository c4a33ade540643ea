/*
 * Stores the animated float as touchRadius and requests a redraw; it is the only expand listener
 * that does so, so the center listeners rely on it.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleState state;

    RadiusUpdateListener(RippleState state) {
        this.state = state;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        RippleState rippleState = this.state;
        rippleState.touchRadius = value;
        rippleState.invalidator.requestUpdate(false);
    }
}
