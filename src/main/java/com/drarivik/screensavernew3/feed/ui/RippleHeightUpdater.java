package com.drarivik.screensavernew3.feed.ui;

final class RippleHeightUpdater implements com.nineoldandroids.a.w
{
    private FeedRippleAnimator owner;

    RippleHeightUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void a(com.nineoldandroids.a.p animation)
    {
        // No redraw here; the radius updater runs over the same duration and redraws.
        owner.currentHeight = (Float) animation.getAnimatedValue();
    }
}
