/*
 * Reacts to the owner's fade-out animator. At its start it removes the primary fill. When hide()
 * was called with postUp, it also schedules message 0 on the ripple handler, and that message
 * delivers the click. The click is timed from the start of the fade-out, not its end.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeOutListener extends AnimatorListenerAdapter
{
    private FeedRippleAnimator owner;
    private boolean restartOnEnd;

    FadeOutListener(FeedRippleAnimator owner, boolean postUp)
    {
        this.owner = owner;
        restartOnEnd = postUp;
    }


    @Override
    public final void onAnimationStart(Animator animation)
    {
        // Stops a fade-in still running, so it cannot raise the primary alpha again during the
        // fade-out.
        if (owner.fadeInAnimator != null)
        {
            owner.fadeInAnimator.cancel();
        }

        owner.primaryPaint.setAlpha(0);
        owner.invalidator.invalidateThrottled(false);

        if (restartOnEnd)
        {
            // Dropping any earlier queued message 0 keeps repeated hides from producing more than
            // one click.
            owner.mHandler.removeMessages(0);
            // The click arrives immediately when skipDelay is set, otherwise after shortDuration
            // (150 ms by default).
            owner.mHandler.sendEmptyMessageDelayed(0, owner.skipDelay ? 0 : owner.shortDuration);
        }
    }



    @Override
    public final void onAnimationEnd(Animator animation)
    {
        // Forced so the fully faded frame is drawn regardless of the 15 ms throttle.
        owner.invalidator.invalidateThrottled(true);
    }
}
