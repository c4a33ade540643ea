/*
 * Runs when the ripple fade-out starts and ends. At the start it stops the highlight animation and
 * hides the highlight, and for a touch release it schedules the click message.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeOutListener extends AnimatorListenerAdapter {
    private RippleState state;
    private boolean restartDelay;

    FadeOutListener(RippleState state, boolean restartDelay) {
        this.state = state;
        this.restartDelay = restartDelay;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        RippleState rippleState;
        if ((rippleState = this.state).pressAnim != null) {
            rippleState.pressAnim.cancel();
        }
        rippleState.highlightPaint.setAlpha(0);
        rippleState.invalidator.requestUpdate(false);
        if (this.restartDelay) {
            // Removing the message first keeps only one click pending when releases overlap. The
            // click arrives hideDelay ms after the fade begins, which is 100 ms in RippleTextView.
            rippleState.mHandler.removeMessages(0);
            rippleState.mHandler.sendEmptyMessageDelayed(0, rippleState.hideDelay);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.state.invalidator.requestUpdate(true);
    }
}
