/*
 * Uses the same angle mapping for the delayed spin in the final set: value v sets the sector angle
 * to (int)(1080v) and the pointer to (int)(-360v), e.g. v = 0.25 gives 270 and -90.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    SpinUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.owner.sectorRotation.angle = (int) (1080.0F * value);
        this.owner.pointerRotation.angle = (int) (value * -360.0F);
        this.owner.invalidate();
    }
}
