/*
 * Base for reveal callbacks that RevealAnimator forwards from the framework animator; every method
 * is a no-op by default.
 */
package com.alterel.ui.onekeyfixpermissions.circularreveal.animation;

/**
 * Hears a circular reveal start and end; subclasses override what they need.
 */
public abstract class RevealAnimationListener {
    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimationCancel() {
    }
}
