/*
 * Copies each 0 to 1 value of the ray set's second animator into outerScale and redraws, growing
 * the outer disc, sectors and center discs.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class OuterScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    OuterScaleUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        this.owner.outerScale = (Float) animator.getAnimatedValue();
        this.owner.invalidate();
    }
}
