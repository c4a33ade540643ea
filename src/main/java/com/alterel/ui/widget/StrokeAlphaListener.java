package com.alterel.ui.widget;

/**
 * Applies the animated value as stroke alpha, such as 50 falling to 0, and requests a throttled
 * redraw.
 */
final class StrokeAlphaListener
implements com.nineoldandroids.a.w
{
    private PressFeedback owner;

    StrokeAlphaListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void a(com.nineoldandroids.a.p paramValueAnimator)
    {
        int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
        this.owner.strokePaint.setAlpha(i);
        this.owner.invalidator.requestUpdate(false);
    }
}
