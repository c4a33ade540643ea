/*
 * Handles the end of a ripple's grow animation. If released was cleared by a lift, the ripple
 * fades out at once. Otherwise the owner posts checkRippleTask after getReleaseDelay. In both
 * cases the finished animator is dropped from the ripple.
 */
package com.drarivik.screensaver.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RippleAnimationListener extends AnimatorListenerAdapter {
    private RippleEffect ripple;

    RippleAnimationListener(RippleEffect rippleEffect) {
        this.ripple = rippleEffect;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (!this.ripple.released) {
            this.ripple.fadeOut();
        } else {
            this.ripple.owner.handler.postDelayed(this.ripple.owner.checkRippleTask, this.ripple.owner.getReleaseDelay());
        }
        this.ripple.radiusAnimator = null;
    }
}
