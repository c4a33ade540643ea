/*
 * Stores each height frame in currentHeight without redrawing. The radius updater's redraw shows
 * it, and the next startRipple begins from this value.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

final class RippleHeightUpdater implements ValueAnimator.AnimatorUpdateListener
{
    private FeedRippleAnimator owner;

    RippleHeightUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        owner.currentHeight = (Float) animation.getAnimatedValue();
    }
}
