/*
 * Copies the pointer animator's value into pointerScale and redraws; its overshoot interpolator
 * briefly pushes the value past 1, so the pointer overshoots its final length.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class PointerScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    PointerScaleUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        this.owner.pointerScale = (Float) animator.getAnimatedValue();
        this.owner.invalidate();
    }
}
