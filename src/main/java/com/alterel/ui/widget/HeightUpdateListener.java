package com.alterel.ui.widget;

/**
 * Stores the height only. RadiusUpdateListener's redraw picks it up.
 */
final class HeightUpdateListener
implements com.nineoldandroids.a.w
{
    private PressFeedback owner;

    HeightUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void a(com.nineoldandroids.a.p paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentHeight = f;
    }
}
