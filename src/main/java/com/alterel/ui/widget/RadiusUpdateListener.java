package com.alterel.ui.widget;

/**
 * Stores the radius and requests a throttled redraw, which also draws the width and height
 * changes.
 */
final class RadiusUpdateListener
implements com.nineoldandroids.a.w
{
    private PressFeedback owner;

    RadiusUpdateListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void a(com.nineoldandroids.a.p paramValueAnimator)
    {
        float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        this.owner.currentRadius = f;
        this.owner.invalidator.requestUpdate(false);
    }
}
