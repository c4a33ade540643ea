/*
 * Stores one animator's Float in the wave view's fractions slot for its index. It requests no
 * redraw, relying on WaveView.onDraw reposting itself while animating.
 */
package com.alterel.ui.onekeyfixpermissions;

import android.animation.ValueAnimator;

final class WaveAmplitudeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private int index;
    private WaveView view;

    WaveAmplitudeUpdateListener(WaveView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.fractions[index] = ((Float) animation.getAnimatedValue()).floatValue();
    }
}
