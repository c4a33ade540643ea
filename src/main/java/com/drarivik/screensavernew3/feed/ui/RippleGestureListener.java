/*
 * Handles gestures for a MaterialRippleLayout. A press cancels any pulsing ripple, and a long
 * press that the child handles starts a repeating radius animation. pulseAnimator holds at most
 * one such animation. cancelPulse stops it on the next down, or before a new pulse begins.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

final class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {

    private MaterialRippleLayout rippleLayout;

    private ObjectAnimator pulseAnimator;

    RippleGestureListener(MaterialRippleLayout layout) {
        rippleLayout = layout;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        // The child's long-click result is stored on the layout. A pulse starts only when the
        // child handled the long click and the ripple is enabled.
        this.rippleLayout.unusedFlag = this.rippleLayout.child.performLongClick();
        if (this.rippleLayout.unusedFlag && this.rippleLayout.rippleEnabled) {
            MaterialRippleLayout layout = this.rippleLayout;
            float endRadius = layout.getEndRadius();
            cancelPulse();
            // Animates the radius from its current value to the layout's end radius through
            // radiusProperty, taking layout.duration per swing.
            ObjectAnimator animator = ObjectAnimator.ofFloat(layout, layout.radiusProperty, new float[]{layout.radius, endRadius});
            this.pulseAnimator = animator;
            animator.setDuration(layout.duration);
            // The radius swings between its current value and the end radius repeatedly.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public final boolean onDown(MotionEvent ev) {
        // Each new touch resets the stored long-click result and stops any pulse before normal
        // down handling.
        this.rippleLayout.unusedFlag = false;
        cancelPulse();
        return super.onDown(ev);
    }

    private void cancelPulse() {
        if (this.pulseAnimator != null) {
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
        }
    }
}
