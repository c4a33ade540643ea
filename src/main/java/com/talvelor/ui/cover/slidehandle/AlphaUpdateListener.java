/*
 * Copies each animated float into the PulseDrawable's mAlpha and invalidates the drawable, so its
 * next draw uses the new fade level.
 */
package com.talvelor.ui.cover.slidehandle;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private PulseDrawable owner;

    AlphaUpdateListener(PulseDrawable owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.mAlpha = (float) animation.getAnimatedValue();

        // Redraw
        owner.invalidateSelf();
    }
}
