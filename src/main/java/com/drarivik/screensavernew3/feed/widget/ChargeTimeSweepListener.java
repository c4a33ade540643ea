/*
 * Sets a ChargeTimeView's moveX from an animator. On each frame while the screen is on, an
 * animated float no larger than moveRange is scaled by gradientWidth, and the view is redrawn.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.ValueAnimator;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;


final
class ChargeTimeSweepListener implements ValueAnimator.AnimatorUpdateListener {
    private ChargeTimeView chargeTimeView;

    ChargeTimeSweepListener(final ChargeTimeView chargeTimeView) {
        this.chargeTimeView = chargeTimeView;

    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        if (SSBroadcastReceiver.isScreenOn) {
            final float val = (Float) animator.getAnimatedValue();
            // Values above moveRange leave moveX at its last value and skip the redraw.
            if (val <= chargeTimeView.moveRange) {
                chargeTimeView.moveX = (int) (val * chargeTimeView.gradientWidth);
                chargeTimeView.invalidate();
            }
        }
    }
}
