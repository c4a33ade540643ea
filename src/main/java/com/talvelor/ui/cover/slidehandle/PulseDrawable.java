/*
 * Fades the inherited icon and temperature text in and out. startAnimation runs an endless
 * animator whose AlphaUpdateListener writes mAlpha and invalidates the drawable. draw applies that
 * value to both paints before the parent class draws.
 */
package com.talvelor.ui.cover.slidehandle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.animation.LinearInterpolator;

public final class PulseDrawable extends WeatherTextDrawable {

    private ValueAnimator alphaAnimator;

    float mAlpha = 1.0f;

    public PulseDrawable(Context context) {
        super(context);
    }

    @Override
    public final void startAnimation() {
        // A running animator is left alone, so repeated starts don't stack listeners. Each cycle
        // goes from 1 down to 0.1 and back over 2.5 s.
        if (alphaAnimator == null || !alphaAnimator.isRunning()) {
            alphaAnimator = ValueAnimator.ofFloat(1f, 0.1f, 1f);
            alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(2500);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.start();
        }
    }

    @Override
    public final void stopAnimation() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            // Cancelling does not restore mAlpha, so the drawable keeps the last faded level.
            alphaAnimator.cancel();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // For example, an mAlpha of 0.1 gives a paint alpha of 25.
        final int alpha = (int) (255 * mAlpha);
        iconPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        super.draw(canvas);
    }
}
