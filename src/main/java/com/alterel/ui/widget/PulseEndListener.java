/*
 * Listener on the fill pulse. When the pulse ends and the owner is not repeating, it starts a
 * shrink that takes repeatDelay to run. It then forces a redraw.
 */
package com.alterel.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PulseEndListener
extends AnimatorListenerAdapter
{
    private PressFeedback owner;

    PulseEndListener(PressFeedback paramPressFeedback)
    {
        this.owner = paramPressFeedback;
    }

    /**
     * Cancelling an animator also ends it, so this also runs when stopWithFade cancels a running
     * pulse.
     */
    public final void onAnimationEnd(Animator paramAnimator)
    {
        if (!this.owner.repeating)
            this.owner.startShrink(this.owner.repeatDelay);
        this.owner.invalidator.requestUpdate(true);
    }

    public final void onAnimationStart(Animator paramAnimator)
    {
    }
}
