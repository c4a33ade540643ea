/*
 * Runs a touch ripple on one view with nineoldandroids animators. A fade-in raises primaryPaint's
 * alpha, a ripple grows width, height and radius toward their targets, and a fade-out lowers
 * secondaryPaint's alpha. The updater classes write these fields and request redraws through
 * invalidator, which invalidates mView. hide(postUp) ends the effect; with postUp, FadeOutListener
 * queues message 0 on mHandler, and RippleHandler then fires mOnClickListener.
 */
package com.drarivik.screensavernew3.feed.ui;

import com.nineoldandroids.animation.ValueAnimator;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class FeedRippleAnimator
{
    RectF bounds = new RectF();
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator widthAnimator;
    private ValueAnimator heightAnimator;
    private ValueAnimator radiusAnimator;
    ValueAnimator fadeInAnimator;
    /**
     * The alpha both the ripple and the fade-out start secondaryPaint from.
     */
    int maxAlpha = 255;
    /**
     * Fade-in range used by FadeInStarter.
     */
    int startAlpha = 70;
    int endAlpha = 255;
    int primaryColor = 0xd8ffffff;
    int secondaryColor = 0xb3ffffff;
    Paint primaryPaint;
    Paint secondaryPaint;
    float maxRadius;
    float currentRadius;
    float rippleInset;
    float currentWidth;
    float currentHeight;
    float targetWidth;
    float targetHeight;
    float touchX = 0;
    RectF clipBounds = new RectF();
    float clipRadius = 0;
    boolean animateEnabled = true;
    /**
     * Cleared by FadeInStarter when it runs.
     */
    boolean hasPendingStart = false;
    boolean stopping = false;
    /**
     * When true, the end of the fade-in does not start the ripple.
     */
    boolean holdRipple;

    /**
     * Length of the ripple started after the fade-in.
     */
    long rippleDuration = 1200;
    /**
     * Fade-out length when hide() finds neither the ripple nor the fade-in running.
     */
    long hideDuration = 500;
    /**
     * Scaled by the remaining radius fraction to give the catch-up ripple's duration and the
     * fade-out's start delay.
     */
    long fadeOutDuration = 250;
    /**
     * Both the fade-out length on the interrupted path and the delay before the click message.
     */
    long shortDuration = 150;
    boolean skipDelay = false;
    private boolean forceRestart = true;
    /**
     * Static, so the flag is shared by every instance. hide(false) and RippleHandler set it true.
     */
    static boolean sClickReady = true;
    ThrottledInvalidator invalidator;
    /**
     * Bound to the main looper, so the click listener runs on the UI thread.
     */
    Handler mHandler = new RippleHandler(this, Looper.getMainLooper());
    View mView = null;
    float prevWidth = 0;
    float prevHeight = 0;
    float prevRadius = 0;
    float prevAlpha = 0;

    View.OnClickListener mOnClickListener;
    /**
     * Removed from mView's queue by cancelFadeIn, so it must be posted through mView for that
     * removal to take effect.
     */
    Runnable fadeInRunnable = new FadeInStarter(this);;

    public FeedRippleAnimator(final View v, final boolean animateEnabled)
    {
        mView = v;
        this.animateEnabled = animateEnabled;

        primaryPaint = new Paint();
        primaryPaint.setColor(this.primaryColor);
        primaryPaint.setAntiAlias(true);
        // Both paints begin fully transparent despite the alpha in their colours, so nothing shows
        // until an animator raises the alpha.
        primaryPaint.setAlpha(0);

        secondaryPaint = new Paint();
        secondaryPaint.setColor(this.secondaryColor);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setAlpha(0);

        invalidator = new FeedRedrawThrottler(this);
    }

    private void startFadeOut(long duration, long fadeDelay, boolean postUp)
    {
        // Animates secondaryPaint's alpha from maxAlpha to 0; RippleAlphaUpdater needs these
        // values to be Integer.
        fadeOutAnimator = ValueAnimator.ofInt(maxAlpha, 0).setDuration(duration);
        fadeOutAnimator.setInterpolator(new LinearInterpolator());
        fadeOutAnimator.setStartDelay(fadeDelay);
        fadeOutAnimator.addUpdateListener(new RippleAlphaUpdater(this));
        fadeOutAnimator.addListener(new FadeOutListener(this, postUp));
        fadeOutAnimator.start();
    }

    final void cancelFadeIn()
    {
        mView.removeCallbacks(fadeInRunnable);
    }

    final void hide(boolean postUp)
    {
        stopping = false;

        if (!postUp)
        {
            sClickReady = true;
        }

        // This path is taken when the ripple or the fade-in is still running. The effect is then
        // finished quickly rather than faded from scratch.
        if (((this.widthAnimator != null && this.widthAnimator.isRunning()) || (this.fadeInAnimator != null && this.fadeInAnimator.isRunning())))
        {
            boolean forceFade = false;
            float fraction = 1;

            if (this.widthAnimator != null && this.widthAnimator.isRunning())
            {
                forceFade = true;
            }

            if (this.fadeOutAnimator != null)
                this.fadeOutAnimator.cancel();

            // Cancelling a running animator also reports its end, so FadeInEndListener may start a
            // new ripple here. The cancels below then stop it.
            if (this.fadeInAnimator != null)
                this.fadeInAnimator.cancel();

            if (this.widthAnimator != null)
                this.widthAnimator.cancel();

            if (this.heightAnimator != null)
                this.heightAnimator.cancel();

            if (this.radiusAnimator != null)
            {
                if (this.radiusAnimator.isRunning())
                {
                    // With the fraction at 0.4, fraction is 0.6, so the catch-up ripple and the fade delay
                    // are both 0.6 * 250 = 150 ms; if the radius animator is not running, fraction
                    // stays 1 and both are 250 ms.
                    fraction = 1.0f - this.radiusAnimator.getAnimatedFraction();
                }
                this.radiusAnimator.cancel();
            }

            if (this.secondaryPaint != null)
                this.secondaryPaint.setAlpha(maxAlpha);

            // forceRestart is private, set true and not reassigned, so the catch-up ripple runs
            // every time this branch is taken.
            if (postUp || forceFade || forceRestart)
            {
                startRipple((long)(fraction * fadeOutDuration));
            }
            // The fade-out waits for the catch-up ripple, then lasts shortDuration.
            startFadeOut(shortDuration, (long)(fraction * fadeOutDuration), postUp);
        }
        else
        {
            if (this.fadeOutAnimator != null)
                this.fadeOutAnimator.cancel();

            if (this.fadeInAnimator != null)
                this.fadeInAnimator.cancel();

            if (this.primaryPaint != null)
            {
                // Removes the primary fill at once, then fades the secondary layer over
                // hideDuration with no delay.
                this.primaryPaint.setAlpha(0);
                this.invalidator.invalidateThrottled(false);
            }
            this.startFadeOut(hideDuration, 0, postUp);
        }
    }

    final void startRipple(long duration)
    {
        // Makes the ripple fully visible from its first frame.
        this.secondaryPaint.setAlpha(maxAlpha);

        // Width and height grow from their current values to half of the targets, e.g. a
        // targetWidth of 200 ends at 100. Starting from the current value lets an interrupted
        // ripple continue.
        widthAnimator = ValueAnimator.ofFloat(currentWidth, this.targetWidth / 2).setDuration(duration);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(new RippleWidthUpdater(this));
        widthAnimator.start();

        heightAnimator = ValueAnimator.ofFloat(currentHeight, this.targetHeight/2).setDuration(duration);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new RippleHeightUpdater(this));
        heightAnimator.start();

        // Only the radius updater requests redraws. The width and height values are picked up by
        // the redraw each radius frame triggers.
        radiusAnimator = ValueAnimator.ofFloat(currentRadius, maxRadius).setDuration(duration);
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.addUpdateListener(new RippleRadiusUpdater(this));
        radiusAnimator.start();
    }
}
