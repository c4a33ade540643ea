/*
 * Applies the 1.1-to-1.0 animated value to the whole view's scaleX and scaleY and redraws, so the
 * wheel settles back to full size with a slight overshoot.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    ScaleUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.setScaleX(value);
        this.owner.setScaleY(value);
        this.owner.invalidate();
    }
}
