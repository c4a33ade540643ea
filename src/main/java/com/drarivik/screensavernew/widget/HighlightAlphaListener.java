package com.drarivik.screensavernew.widget;

import com.nineoldandroids.a.w;

/**
 * Copies animated values into the highlight alpha. onDraw draws the centred highlight only while
 * it is non-zero.
 */
final class HighlightAlphaListener implements w {
    private RippleState state;

    HighlightAlphaListener(RippleState state) {
        this.state = state;
    }

    public final void a(com.nineoldandroids.a.p animator) {
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        RippleState rippleState = this.state;
        rippleState.highlightPaint.setAlpha(value);
        rippleState.invalidator.requestUpdate(false);
    }
}
