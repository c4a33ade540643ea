package com.alterel.ui.widget;

import android.view.animation.LinearInterpolator;

/**
 * Posted on mView and removed by cancelPulse.
 */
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
        // Clears delayPending first, then raises fill alpha from 0 to pulseAlpha (50). The length
        // is a fixed 140 rather than pulseDuration.
        this.owner.delayPending = false;
        PressFeedback localPressFeedback = this.owner;
        localPressFeedback.pulseAnimator = com.nineoldandroids.a.p.a(new int[] { 0, localPressFeedback.pulseAlpha }).ad(140L);
        localPressFeedback.pulseAnimator.mInterpolator = new LinearInterpolator();
        localPressFeedback.pulseAnimator.a(new FillAlphaListener(localPressFeedback));
        localPressFeedback.pulseAnimator.a(new PulseEndListener(localPressFeedback));
        localPressFeedback.pulseAnimator.start();
    }
}
