/*
 * Stores each radius frame and requests a throttled redraw. It is the only ripple updater that
 * redraws, so it also shows the width and height changes.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

final class RippleRadiusUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private FeedRippleAnimator owner;

    RippleRadiusUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        owner.currentRadius = (Float) animation.getAnimatedValue();
        owner.invalidator.invalidateThrottled(false);
    }
}
