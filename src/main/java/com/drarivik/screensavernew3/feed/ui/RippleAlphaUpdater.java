package com.drarivik.screensavernew3.feed.ui;

/**
 * Copies the fade-out alpha, maxAlpha down to 0, to secondaryPaint; redraws are throttled.
 */
final class RippleAlphaUpdater implements com.nineoldandroids.a.w
{
    private FeedRippleAnimator owner;

    RippleAlphaUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void a(com.nineoldandroids.a.p animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        owner.secondaryPaint.setAlpha(value);
        owner.invalidator.invalidateThrottled(false);
    }
}
