/*
 * Sends each invalidation that passes the ThrottledInvalidator rules to a redraw of the ripple
 * owner's view.
 */
package com.drarivik.screensavernew3.feed.ui;

final class FeedRedrawThrottler extends ThrottledInvalidator
{
    private FeedRippleAnimator owner;

    FeedRedrawThrottler(FeedRippleAnimator owner)
    {
        super();
        this.owner = owner;
    }


    @Override
    protected final void onInvalidate()
    {
        super.onInvalidate();

        owner.mView.invalidate();
    }
}
