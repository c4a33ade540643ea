/*
 * Stored as PressFeedback.pulseRunnable. When run, it clears delayPending and starts a new linear
 * animator that raises the fill alpha from 0 to pulseAlpha. FillAlphaListener redraws each frame,
 * and PulseEndListener handles the end.
 */
package com.alterel.ui.widget;

import android.animation.ValueAnimator;

import android.view.animation.LinearInterpolator;

final class PulseStarter
implements Runnable
{
    private PressFeedback owner;

    PulseStarter(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    public final void run()
    {
        this.owner.delayPending = false;
        PressFeedback localPressFeedback = this.owner;
        // The length is fixed at 140 ms, apart from pulseDuration (150 ms), which times the stroke
        // fade and the deferred click.
        localPressFeedback.pulseAnimator = ValueAnimator.ofInt(new int[] { 0, localPressFeedback.pulseAlpha }).setDuration(140L);
        localPressFeedback.pulseAnimator.setInterpolator(new LinearInterpolator());
        localPressFeedback.pulseAnimator.addUpdateListener(new FillAlphaListener(localPressFeedback));
        localPressFeedback.pulseAnimator.addListener(new PulseEndListener(localPressFeedback));
        localPressFeedback.pulseAnimator.start();
    }
}
