package com.drarivik.screensavernew3.feed.ui;

final class RippleRadiusUpdater implements com.nineoldandroids.a.w
{
    private FeedRippleAnimator owner;

    RippleRadiusUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void a(com.nineoldandroids.a.p animation)
    {
        owner.currentRadius = (Float) animation.getAnimatedValue();
        // Not forced, so the 15 ms throttle applies; this redraw also shows the width and height
        // changes.
        owner.invalidator.invalidateThrottled(false);
    }
}
