package com.drarivik.screensavernew3.feed.ui;

final class RippleWidthUpdater implements com.nineoldandroids.a.w
{
    private FeedRippleAnimator owner;

    RippleWidthUpdater(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void a(com.nineoldandroids.a.p animation)
    {
        // No redraw here; the radius updater runs over the same duration and redraws.
        owner.currentWidth = (Float) animation.getAnimatedValue();
    }
}
