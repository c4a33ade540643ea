/*
 * Feeds the linear 0 to 1 value of the 500 ms ray animator into rayProgress and redraws, moving
 * the ray segments outward from the center.
 */
package com.cmcm.lotterysdk.ui.widget;

import android.animation.ValueAnimator;

final class RayProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LotteryEntranceView owner;

    RayProgressUpdateListener(LotteryEntranceView view) {
        this.owner = view;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        this.owner.rayProgress = (Float) animator.getAnimatedValue();
        this.owner.invalidate();
    }
}
