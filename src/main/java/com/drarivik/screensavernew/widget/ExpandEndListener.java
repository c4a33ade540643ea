package com.drarivik.screensavernew.widget;

/**
 * If the press is not yet released, starts the expansion over expandDuration (600 ms as
 * RippleTextView sets it).
 */
final class ExpandEndListener implements com.nineoldandroids.a.b {
    private RippleState state;

    ExpandEndListener(RippleState state) {
        this.state = state;
    }

    public final void ib() {
    }

    public final void a(com.nineoldandroids.a.a animator) {
        RippleState rippleState = this.state;
        if (!rippleState.released) {
            rippleState.startExpand(rippleState.expandDuration);
        }

        rippleState.invalidator.requestUpdate(true);
    }
}
