/*
 * Writes the animator's fraction into LogoSwitchView.progress and posts a redraw, so onDraw slides
 * the two bitmaps by that amount.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class LogoFractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private LogoSwitchView view;

    LogoFractionUpdateListener(LogoSwitchView paramLogoSwitchView) {
        this.view = paramLogoSwitchView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        this.view.progress = paramValueAnimator.getAnimatedFraction();
        this.view.postInvalidate();
    }
}
