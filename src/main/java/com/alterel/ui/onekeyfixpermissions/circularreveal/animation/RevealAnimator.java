/*
 * Thin wrapper over a framework Animator: duration, start and cancel pass straight through, and
 * listeners are adapted from Animator callbacks to the argument-free RevealAnimationListener
 * methods.
 */
package com.alterel.ui.onekeyfixpermissions.circularreveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A circular reveal of a view, run by the framework's reveal animator.
 */
public final class RevealAnimator {
    private final Animator animator;

    RevealAnimator(Animator animator) {
        this.animator = animator;
    }

    /**
     * Returns this so that the duration can be chained after creation.
     */
    public RevealAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * Each call adds a new adapter, so a listener added twice hears every event twice; repeat
     * events are not forwarded.
     */
    public void addListener(final RevealAnimationListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }
        });
    }

    public void start() {
        animator.start();
    }

    /**
     * The framework reports onAnimationCancel and then onAnimationEnd, so the listener hears both.
     */
    public void cancel() {
        animator.cancel();
    }
}
