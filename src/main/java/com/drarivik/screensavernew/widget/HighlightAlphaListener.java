/*
 * Applies the animated integer to the highlight paint's alpha and requests a redraw; it is driven
 * by the press animation from minAlpha to restAlpha.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class HighlightAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleState state;

    HighlightAlphaListener(RippleState state) {
        this.state = state;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        RippleState rippleState = this.state;
        rippleState.highlightPaint.setAlpha(value);
        rippleState.invalidator.requestUpdate(false);
    }
}
