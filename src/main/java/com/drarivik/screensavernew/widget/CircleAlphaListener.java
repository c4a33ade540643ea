/*
 * Applies each value of the ripple fade-out, from maxAlpha down to 0, to the ripple paint and
 * requests a redraw; once alpha reaches 0, onDraw skips the circle.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class CircleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleState state;

    CircleAlphaListener(RippleState state) {
        this.state = state;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        RippleState rippleState = this.state;
        rippleState.ripplePaint.setAlpha(value);
        rippleState.invalidator.requestUpdate(false);
    }
}
