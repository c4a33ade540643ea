package com.alterel.ui.widget;

/**
 * Applies the animated value as fill alpha, from 0 up to pulseAlpha, and requests a throttled
 * redraw.
 */
final class FillAlphaListener
implements com.nineoldandroids.a.w
{
    private PressFeedback owner;

    FillAlphaListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void a(com.nineoldandroids.a.p paramValueAnimator)
    {
        int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
        this.owner.fillPaint.setAlpha(i);
        this.owner.invalidator.requestUpdate(false);
    }
}
