/*
 * Holds the animated state of a press highlight on a view: a fill pulse, a stroke fade-out, and a
 * shrink of width, height and radius. ValueAnimators drive each part, and their listeners write
 * into these fields and request redraws through a throttled invalidator. Running pulseRunnable
 * starts the pulse; when the pulse ends and repeating is false, a shrink follows. stopWithFade
 * ends the press and fades the stroke; when fadeIn is set, the click is delivered through mHandler
 * after the fade begins.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class PressFeedback
{
    RectF bounds;
    /**
     * Full stroke alpha; every fade-out runs from this value down to 0.
     */
    private int maxAlpha;

    /**
     * End value of the radius animator during a shrink.
     */
    float maxRadius;

    /**
     * Peak fill alpha the pulse rises to.
     */
    int pulseAlpha;
    Paint fillPaint;
    int fillColor;
    Paint strokePaint;
    int strokeColor;
    boolean visible;
    /**
     * Static, so one flag is shared by every instance.
     */
    static boolean canClick = true;
    boolean finishing;
    boolean delayPending;

    /**
     * PulseEndListener passes this to startShrink as the shrink's duration, not as a wait.
     */
    long repeatDelay;
    long fadeOutDuration;
    long shrinkDuration;
    long pulseDuration;
    private boolean alwaysRepeat;
    /**
     * When true, a finished pulse starts no shrink.
     */
    boolean repeating;

    ThrottledInvalidator invalidator;

    /**
     * Bound to the main looper; message 0 triggers the deferred click.
     */
    Handler mHandler;
    View mView;

    private ValueAnimator widthAnimator;
    private ValueAnimator heightAnimator;
    private ValueAnimator radiusAnimator;
    private ValueAnimator fadeOutAnimator;
    /**
     * Package-private so FadeOutListener and PulseStarter can cancel or replace it.
     */
    ValueAnimator pulseAnimator;

    float baseWidth;
    float baseHeight;
    float currentWidth;
    float currentHeight;
    float currentRadius;

    Runnable pulseRunnable;

    public float ringScale;

    View.OnClickListener mOnClickListener;

    /**
     * Fades the stroke alpha linearly from maxAlpha to 0 over duration, after waiting nextDelay
     * ms. fadeIn tells FadeOutListener whether to schedule the click when the fade starts.
     */
    private void startFadeOut(long duration, final long nextDelay, final boolean fadeIn)
    {
        // The field is replaced without cancelling the old animator; both callers in stopWithFade
        // cancel it first.
        this.fadeOutAnimator = ValueAnimator.ofInt(new int[] { this.maxAlpha, 0 }).setDuration(duration);
        this.fadeOutAnimator.setInterpolator(new LinearInterpolator());
        this.fadeOutAnimator.setStartDelay(nextDelay);
        this.fadeOutAnimator.addUpdateListener(new StrokeAlphaListener(this));
        this.fadeOutAnimator.addListener(new FadeOutListener(this, fadeIn));
        this.fadeOutAnimator.start();
    }

    public PressFeedback(View view)
    {
        this.visible = true;
        this.fillColor = -1446414;
        this.strokeColor = -2498329;
        this.maxAlpha = 50;
        this.pulseAlpha = 50;
        this.repeatDelay = 1200L;
        this.fadeOutDuration = 500L;
        this.shrinkDuration = 250L;
        this.pulseDuration = 150L;
        this.delayPending = false;
        this.bounds = new RectF();
        this.finishing = false;
        this.alwaysRepeat = true;
        // Uses the main looper, so the deferred click runs on the UI thread whichever thread
        // builds this object.
        this.mHandler = new DelayedClickHandler(this, Looper.getMainLooper());
        this.mView = null;
        this.pulseRunnable = new PulseStarter(this);

        this.mView = view;
        this.visible = true;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAntiAlias(true);
        // Both paints start fully transparent, so nothing shows until an animator raises their
        // alpha.
        this.fillPaint.setAlpha(0);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setAlpha(0);

        this.invalidator = new PressFeedbackInvalidator(this);
    }

    /**
     * Removes only a pulse still waiting in the view's queue; a pulse already running keeps going.
     */
    final void cancelPulse()
    {
        this.mView.removeCallbacks(this.pulseRunnable);
    }

    /**
     * Ends the press. If neither the shrink width nor the pulse is running, it clears the fill and
     * fades the stroke at once over fadeOutDuration. Otherwise it cancels every shape animator and
     * resumes the shrink for the radius's unfinished share of shrinkDuration. The stroke fade then
     * starts after that same delay.
     */
    final void stopWithFade(boolean fadeIn)
    {
        this.finishing = false;

        // Without fadeIn no click gets scheduled, so clicking is re-enabled right away; with it,
        // DelayedClickHandler re-enables it later.
        if (!fadeIn)
            canClick = true;

        if (((this.widthAnimator == null) || (!this.widthAnimator.isRunning())) && ((this.pulseAnimator == null) || (!this.pulseAnimator.isRunning())))
        {
            if (this.fadeOutAnimator != null)
                this.fadeOutAnimator.cancel();
            if (this.pulseAnimator != null)
                this.pulseAnimator.cancel();
            if (this.fillPaint != null)
            {
                this.fillPaint.setAlpha(0);
                this.invalidator.requestUpdate(false);
            }

            startFadeOut(this.fadeOutDuration, 0L, fadeIn);
            return;
        }
        // Read before the cancels below, because a cancelled animator no longer reports running.
        boolean bool = (this.widthAnimator != null) && (this.widthAnimator.isRunning());
        if (this.fadeOutAnimator != null)
            this.fadeOutAnimator.cancel();
        if (this.pulseAnimator != null)
            this.pulseAnimator.cancel();

        if (this.widthAnimator != null)
            this.widthAnimator.cancel();
        if (this.heightAnimator != null)
            this.heightAnimator.cancel();

        float remainingFraction;
        if (this.radiusAnimator != null)
        {
            // If the animated fraction is 0.4, remainingFraction is 0.6 and the resumed shrink gets 0.6 × 250 = 150 ms.
            remainingFraction = this.radiusAnimator.isRunning() ? 1.0F - this.radiusAnimator.getAnimatedFraction() : 1.0F;
            this.radiusAnimator.cancel();
        }
        else
        {
            remainingFraction = 1.0F;
        }

        // The stroke jumps to full strength so the fade that follows starts from visible.
        if (this.strokePaint != null)
            this.strokePaint.setAlpha(this.maxAlpha);

        // alwaysRepeat is set true in the constructor and nothing shown changes it, so this shrink
        // always resumes.
        if ((fadeIn) || (bool) || (this.alwaysRepeat))
            startShrink((long)(remainingFraction * (float)this.shrinkDuration));

        // The fade waits for the resumed shrink. With remainingFraction 1.0, it starts after 250
        // ms and lasts 150 ms.
        startFadeOut(this.pulseDuration, (long)(remainingFraction * (float)this.shrinkDuration), fadeIn);
    }

    /**
     * Runs width and height from their current values to half the base size, and the radius to
     * maxRadius, all linearly over one duration. With baseWidth 200, the width ends at 100. Only
     * the radius listener requests redraws, so all three share the duration to stay in step.
     */
    final void startShrink(long duration)
    {
        this.strokePaint.setAlpha(this.maxAlpha);

        this.widthAnimator = ValueAnimator.ofFloat(this.currentWidth, this.baseWidth / 2.0F).setDuration(duration);
        this.widthAnimator.setInterpolator(new LinearInterpolator());
        this.widthAnimator.addUpdateListener(new WidthUpdateListener(this));
        this.widthAnimator.start();
        this.heightAnimator = ValueAnimator.ofFloat(this.currentHeight, this.baseHeight / 2.0F).setDuration(duration);
        this.heightAnimator.setInterpolator(new LinearInterpolator());
        this.heightAnimator.addUpdateListener(new HeightUpdateListener(this));
        this.heightAnimator.start();
        this.radiusAnimator = ValueAnimator.ofFloat(this.currentRadius, this.maxRadius).setDuration(duration);
        this.radiusAnimator.setInterpolator(new LinearInterpolator());
        this.radiusAnimator.addUpdateListener(new RadiusUpdateListener(this));
        this.radiusAnimator.start();
    }
}
