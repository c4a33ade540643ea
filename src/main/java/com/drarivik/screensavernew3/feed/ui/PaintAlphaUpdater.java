/*
 * Writes each Integer fade-in value to the owner's primaryPaint alpha and requests a throttled
 * redraw. It expects the ofInt animator built by FadeInStarter.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

final class PaintAlphaUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private FeedRippleAnimator owner;

    PaintAlphaUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        owner.primaryPaint.setAlpha(value);
        owner.invalidator.invalidateThrottled(false);
    }
}
