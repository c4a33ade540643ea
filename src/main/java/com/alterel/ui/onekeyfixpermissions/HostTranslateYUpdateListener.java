/*
 * Each frame, applies the animator's Float value directly as the button layout's vertical
 * translation in pixels. The animator must produce Float values.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class HostTranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private OneKeyFixPresenter host;

    HostTranslateYUpdateListener(OneKeyFixPresenter host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        host.buttonLayout.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
    }
}
