/*
 * Turns the 0 to 1 value of the 3000 ms spin into angles: the sectors go up to 1080 degrees (three
 * turns) and the pointer one turn the other way, e.g. 0.5 gives 540 and -180.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class SpinCycleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    SpinCycleUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.sectorRotation.angle = (int) (1080.0F * value);
        this.owner.pointerRotation.angle = (int) (value * -360.0F);
        this.owner.invalidate();
    }
}
