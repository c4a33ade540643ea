/*
 * Listener on PressFeedback's stroke fade-out. When the fade starts it stops any pulse and hides
 * the fill; if fadeIn is set, it also schedules message 0 so DelayedClickHandler fires the click.
 * When the fade ends it forces a redraw.
 */
package com.alterel.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeOutListener
extends AnimatorListenerAdapter
{
    private PressFeedback owner;
    private boolean fadeIn;

    FadeOutListener(PressFeedback paramPressFeedback, boolean paramBoolean)
    {
        this.owner = paramPressFeedback;
        this.fadeIn = paramBoolean;
    }

    public final void onAnimationEnd(Animator paramAnimator)
    {
        // Forced, so the last zero-alpha frame is drawn even when the 15 ms throttle would skip
        // it.
        this.owner.invalidator.requestUpdate(true);
    }

    public final void onAnimationStart(Animator paramAnimator)
    {
        if (this.owner.pulseAnimator != null)
            this.owner.pulseAnimator.cancel();
        this.owner.fillPaint.setAlpha(0);
        this.owner.invalidator.requestUpdate(false);
        if (this.fadeIn)
        {
            // Removing any pending message 0 first leaves only one click queued; with
            // pulseDuration 150, the click arrives 150 ms after the fade begins.
            this.owner.mHandler.removeMessages(0);
            this.owner.mHandler.sendEmptyMessageDelayed(0, this.owner.pulseDuration);
        }
    }
}
