/*
 * Sets a ChargeTimeView's progressX on each animation frame while SSBroadcastReceiver.isScreenOn
 * holds: the animated float is scaled by strokeOffset, capped at limit, and the view is redrawn.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.ValueAnimator;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;


public final
class ChargeTimeClampListener implements ValueAnimator.AnimatorUpdateListener {
    private ChargeTimeView chargeTimeView;
    private int limit;
    public ChargeTimeClampListener(final ChargeTimeView chargeTimeView, final int limit) {
        this.chargeTimeView = chargeTimeView;
        this.limit = limit;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        if (SSBroadcastReceiver.isScreenOn) {
            // The animator must yield Float values, or this cast throws. Example: 0.5 with
            // strokeOffset 200 gives 100, and a limit of 80 then stores 80.
            final float val = (Float) animator.getAnimatedValue();
            chargeTimeView.progressX = (int) (val * chargeTimeView.strokeOffset);
            chargeTimeView.progressX = Math.min(limit, chargeTimeView.progressX);
            chargeTimeView.invalidate();
        }
    }
}
