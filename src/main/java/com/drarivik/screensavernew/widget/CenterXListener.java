package com.drarivik.screensavernew.widget;

import com.nineoldandroids.a.w;

/**
 * Requests no redraw itself. The radius listener started alongside it requests one on each update.
 */
final class CenterXListener implements w {
    private RippleState state;

    CenterXListener(RippleState state) {
        this.state = state;
    }

    public final void a(com.nineoldandroids.a.p animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        this.state.touchX = value;
    }
}
