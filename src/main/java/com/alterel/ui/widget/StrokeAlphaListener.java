/*
 * Each frame, applies the fade-out's animated integer to the stroke paint's alpha and requests a
 * throttled redraw. With maxAlpha 50, the values run from 50 down to 0.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

final class StrokeAlphaListener
implements ValueAnimator.AnimatorUpdateListener
{
    private PressFeedback owner;

    StrokeAlphaListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
        this.owner.strokePaint.setAlpha(i);
        this.owner.invalidator.requestUpdate(false);
    }
}
