/*
 * When the fade ends, pins the circle's alpha at 255 and turns on arc drawing, so the following
 * sweep's progress becomes visible. It then schedules a redraw.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;

final class CircleFadeEndListener extends AnimatorListenerAdapter {
    private CircleView view;

    CircleFadeEndListener(CircleView paramCircleView) {
        this.view = paramCircleView;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        this.view.mAlpha = 255.0F;
        this.view.drawArc = true;
        ViewCompat.postInvalidateOnAnimation(this.view);
    }
}
