/*
 * Update listener for the fill pulse. Each frame it copies the animated integer into the fill
 * paint's alpha and asks for a redraw.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

final class FillAlphaListener
implements ValueAnimator.AnimatorUpdateListener
{
    private PressFeedback owner;

    FillAlphaListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
        this.owner.fillPaint.setAlpha(i);
        // The request is not forced, so redraws closer than 15 ms apart are dropped.
        this.owner.invalidator.requestUpdate(false);
    }
}
