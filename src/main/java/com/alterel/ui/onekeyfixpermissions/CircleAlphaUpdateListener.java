/*
 * Copies each animated Float into the circle's mAlpha and schedules a redraw on the next animation
 * frame. In CircleView's fade this value runs from 0 to 255.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class CircleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private CircleView view;

    CircleAlphaUpdateListener(CircleView paramCircleView) {
        this.view = paramCircleView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        this.view.mAlpha = ((Float) paramValueAnimator.getAnimatedValue()).floatValue();
        ViewCompat.postInvalidateOnAnimation(this.view);
    }
}
