/*
 * Starts the fade-in of the owner's primary paint when run. It stores the animator on the owner so
 * hide() can cancel it, and chains into the ripple through FadeInEndListener.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

import android.view.animation.LinearInterpolator;

final class FadeInStarter implements Runnable
{
    private FeedRippleAnimator owner;

    FadeInStarter(FeedRippleAnimator owner)
    {
        this.owner = owner;
    }


    @Override
    public final void run()
    {
        // Cleared first, so the owner sees no start as pending once this has run.
        owner.hasPendingStart = false;
        // Integer alpha from startAlpha to endAlpha (70 to 255 by default) over 250 - 110 = 140
        // ms. PaintAlphaUpdater relies on these values being Integer.
        owner.fadeInAnimator = ValueAnimator.ofInt(owner.startAlpha, owner.endAlpha).setDuration(250-110);
        owner.fadeInAnimator.setInterpolator(new LinearInterpolator());
        owner.fadeInAnimator.addUpdateListener(new PaintAlphaUpdater(owner));
        owner.fadeInAnimator.addListener(new FadeInEndListener(owner));
        owner.fadeInAnimator.start();
    }
}
