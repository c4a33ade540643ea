/*
 * Stores each animated float of the shrink's height in currentHeight without asking for a redraw.
 * The redraw comes from RadiusUpdateListener, whose animator runs over the same duration.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

final class HeightUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
    private PressFeedback owner;

    HeightUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentHeight = f;
    }
}
