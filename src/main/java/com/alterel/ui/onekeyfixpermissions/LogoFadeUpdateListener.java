/*
 * Fades the logo in while sliding it up. Value 0 means transparent and offset by logoOffsetY;
 * value 1 means opaque and at rest. At 0.5 with a 30 px offset, the logo is half transparent and
 * 15 px down.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

public final class LogoFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private AnimationButtonLayout layout;

    public LogoFadeUpdateListener(AnimationButtonLayout bl) {
        this.layout = bl;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        this.layout.logoView.setAlpha(fraction);
        this.layout.logoView.setTranslationY((1.0F - fraction) * this.layout.logoOffsetY);
    }
}
