package com.drarivik.screensavernew3.feed.ui;

final class FadeInEndListener implements com.nineoldandroids.a.b
{
    private FeedRippleAnimator owner;

    FadeInEndListener(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void ib()
    {
    }



    /**
     * Starts the full 1200 ms ripple unless holdRipple is set; the redraw is forced so the
     * throttle cannot drop it.
     */
    @Override
    public final void a(com.nineoldandroids.a.a animation)
    {
        if (!owner.holdRipple)
        {
            owner.startRipple(owner.rippleDuration);
        }
        owner.invalidator.invalidateThrottled(true);
    }
}
