/*
 * Keeps the presenter's animating flag true only while its text and translation animation runs, so
 * a repeated READY state skips starting another one.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatingFlagListener extends AnimatorListenerAdapter {
    private OneKeyFixPresenter presenter;

    AnimatingFlagListener(OneKeyFixPresenter oneKeyFixPresenter) {
        this.presenter = oneKeyFixPresenter;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.presenter.animating = true;
    }

    /**
     * Cancel clears the flag too; otherwise a cancelled run would block every later text
     * animation.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.presenter.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.presenter.animating = false;
    }
}
