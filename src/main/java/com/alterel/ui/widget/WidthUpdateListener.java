package com.alterel.ui.widget;

/**
 * Stores the width only. RadiusUpdateListener's redraw picks it up.
 */
final class WidthUpdateListener
implements com.nineoldandroids.a.w
{
    private PressFeedback owner;

    WidthUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void a(com.nineoldandroids.a.p paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentWidth = f;
    }
}
