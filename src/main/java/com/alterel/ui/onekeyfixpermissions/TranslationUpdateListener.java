/*
 * Slides the button layout horizontally by a fraction of a fixed offset from a base position, one
 * frame at a time.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private float baseX;
    private int offset;
    private OneKeyFixPresenter presenter;

    TranslationUpdateListener(OneKeyFixPresenter oneKeyFixPresenter, int offset, float baseX) {
        this.presenter = oneKeyFixPresenter;
        this.offset = offset;
        this.baseX = baseX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // For example, baseX 10, offset 20 and fraction 0.5 place the button at 20; fraction 1
        // reaches baseX plus offset.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * ((float) this.offset);
        this.presenter.buttonLayout.setTranslationX(floatValue + this.baseX);
    }
}
