/*
 * Moves three presenter views sideways in proportion to one animated float. The button layout
 * moves by value times deltaX1, and the title and subtitle by value times deltaX2. For example,
 * value 0.5 with deltaX1 -200 and deltaX2 300 gives -100 px and 150 px. Value 0 puts all three
 * back at their laid-out positions.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class HostTranslateXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private OneKeyFixPresenter host;
    private int deltaX1;
    private int deltaX2;

    HostTranslateXUpdateListener(OneKeyFixPresenter paramCardAnimationLayout, int deltaX1, int deltaX2) {
        this.host = paramCardAnimationLayout;
        this.deltaX1 = deltaX1;
        this.deltaX2 = deltaX2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        float f = ((Float) paramValueAnimator.getAnimatedValue()).floatValue();
        this.host.buttonLayout.setTranslationX(f * this.deltaX1 + 0.0F);
        this.host.titleText.setTranslationX(f * this.deltaX2 + 0.0F);
        this.host.subtitleText.setTranslationX(f * this.deltaX2 + 0.0F);
    }
}
