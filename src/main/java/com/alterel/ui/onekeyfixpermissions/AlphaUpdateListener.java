/*
 * Mirrors each frame of a float animator onto the presenter's image alpha; the presenter uses it
 * for its fade-out-and-back effect.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private OneKeyFixPresenter presenter;

    AlphaUpdateListener(OneKeyFixPresenter oneKeyFixPresenter) {
        this.presenter = oneKeyFixPresenter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast fails unless the animator produces Float values.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.presenter.mImg.setAlpha(floatValue);
    }
}
