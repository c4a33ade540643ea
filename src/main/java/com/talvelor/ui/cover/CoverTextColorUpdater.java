/*
 * Drives the cover text fade by turning each animated fraction into a grey level and repainting
 * the owning text view.
 */
package com.talvelor.ui.cover;

import android.graphics.Color;

import android.animation.ValueAnimator;

final class CoverTextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    private CoverTextView textView;

    public CoverTextColorUpdater(CoverTextView view) {
        this.textView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Fraction 0 gives grey 35 and fraction 1 gives 255; for example 0.5 gives 110 + 35 = 145.
        int c = (int) (220.0f * ((Float) valueAnimator.getAnimatedValue()).floatValue()) + 35;
        // Guards against fractions above 1, which would push the channel past 255.
        if (c > 255) {
            c = 255;
        }
        this.textView.setTextColor(Color.argb(this.textView.getCustomAlpha(), c, c, c));
        this.textView.invalidate();
    }
}
