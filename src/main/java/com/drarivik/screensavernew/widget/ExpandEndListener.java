/*
 * When the press highlight animation finishes, this starts the full-length expand unless the touch
 * has already been released, then requests a redraw.
 */
package com.drarivik.screensavernew.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ExpandEndListener extends AnimatorListenerAdapter {
    private RippleState state;

    ExpandEndListener(RippleState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        RippleState rippleState = this.state;
        // RippleTextView sets released before release cancels this animation, and a cancel also
        // ends it, so no second expand starts.
        if (!rippleState.released) {
            rippleState.startExpand(rippleState.expandDuration);
        }

        rippleState.invalidator.requestUpdate(true);
    }
}
