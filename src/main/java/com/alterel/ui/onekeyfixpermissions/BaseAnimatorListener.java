package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;

/**
 * An animator listener that ignores every event its subclass does not override.
 */
abstract class BaseAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
