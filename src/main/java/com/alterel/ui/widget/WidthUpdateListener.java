/*
 * Stores each animated float of the shrink's width in currentWidth. It requests no redraw, so new
 * widths appear when RadiusUpdateListener triggers one.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

final class WidthUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
    private PressFeedback owner;

    WidthUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentWidth = f;
    }
}
