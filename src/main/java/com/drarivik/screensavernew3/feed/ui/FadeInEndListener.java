/*
 * Ends the fade-in stage of the ripple. When the fade-in animator finishes or is cancelled, the
 * ripple starts unless the owner holds it, and a redraw is forced.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeInEndListener extends AnimatorListenerAdapter
{
    private FeedRippleAnimator owner;

    FadeInEndListener(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void onAnimationStart(Animator animation)
    {
    }



    @Override
    public final void onAnimationEnd(Animator animation)
    {
        // holdRipple keeps the view at its faded-in state; otherwise the ripple grows over
        // rippleDuration (1200 ms by default).
        if (!owner.holdRipple)
        {
            owner.startRipple(owner.rippleDuration);
        }
        // Forced, so this last frame is drawn even if a throttled redraw ran less than 15 ms ago.
        owner.invalidator.invalidateThrottled(true);
    }
}
