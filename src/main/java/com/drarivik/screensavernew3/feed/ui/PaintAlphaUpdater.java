package com.drarivik.screensavernew3.feed.ui;

/**
 * Copies the fade-in alpha, startAlpha to endAlpha, to primaryPaint; redraws are throttled.
 */
final class PaintAlphaUpdater implements com.nineoldandroids.a.w
{
    private FeedRippleAnimator owner;

    PaintAlphaUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void a(com.nineoldandroids.a.p animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        owner.primaryPaint.setAlpha(value);
        owner.invalidator.invalidateThrottled(false);
    }
}
