/*
 * Writes each Integer fade-out value, from maxAlpha down to 0, to the owner's secondaryPaint alpha
 * and requests a throttled redraw.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

final class RippleAlphaUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private FeedRippleAnimator owner;

    RippleAlphaUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        owner.secondaryPaint.setAlpha(value);
        owner.invalidator.invalidateThrottled(false);
    }
}
