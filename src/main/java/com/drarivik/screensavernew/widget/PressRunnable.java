/*
 * Starts the press highlight, either posted after the tap timeout or run at once on a quick tap.
 * It clears pendingPress and animates the highlight alpha linearly from minAlpha to restAlpha over
 * 140 ms (70 to 255 by default), then expands at the end.
 */
package com.drarivik.screensavernew.widget;

import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

final class PressRunnable implements Runnable {
    private RippleState state;

    PressRunnable(RippleState state) {
        this.state = state;
    }

    public final void run() {
        this.state.pendingPress = false;
        RippleState rippleState;
        (rippleState = this.state).pressAnim = ValueAnimator.ofInt(rippleState.minAlpha, rippleState.restAlpha).setDuration(140);
        rippleState.pressAnim.setInterpolator(new LinearInterpolator());
        rippleState.pressAnim.addUpdateListener(new HighlightAlphaListener(rippleState));
        rippleState.pressAnim.addListener(new ExpandEndListener(rippleState));
        rippleState.pressAnim.start();
    }
}
