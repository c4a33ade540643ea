/*
 * Stores the animator's fraction, from 0 to 1, as the circle's mFraction, which onDraw turns into
 * arc sweep and dot position. It then schedules a redraw for the next frame.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class CircleFractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private CircleView view;

    CircleFractionUpdateListener(CircleView paramCircleView) {
        this.view = paramCircleView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        this.view.mFraction = paramValueAnimator.getAnimatedFraction();
        ViewCompat.postInvalidateOnAnimation(this.view);
    }
}
