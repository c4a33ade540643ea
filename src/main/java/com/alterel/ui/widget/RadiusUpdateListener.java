/*
 * Radius listener for the shrink. It stores each animated float in currentRadius and requests a
 * throttled redraw, which also shows the width and height stored by their silent listeners.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

final class RadiusUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
    private PressFeedback owner;

    RadiusUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentRadius = f;
        this.owner.invalidator.requestUpdate(false);
    }
}
