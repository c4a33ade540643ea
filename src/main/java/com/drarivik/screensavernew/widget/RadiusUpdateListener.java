package com.drarivik.screensavernew.widget;

import com.nineoldandroids.a.w;

/**
 * Copies each animated radius into touchRadius and requests a throttled redraw.
 */
final class RadiusUpdateListener implements w {
    private RippleState state;

    RadiusUpdateListener(RippleState state) {
        this.state = state;
    }

    public final void a(com.nineoldandroids.a.p animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        RippleState rippleState = this.state;
        rippleState.touchRadius = value;
        rippleState.invalidator.requestUpdate(false);
    }
}
