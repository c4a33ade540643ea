/*
 * Maps an animated float onto a ChargeTimeView's progressX in two linear stages. From 0 to
 * splitPoint it grows to sideMargin; over the next tailSpan units it grows from sideMargin by a
 * further strokeOffset. It redraws only while the screen is on.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.ValueAnimator;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;


final
class ChargeTimeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ChargeTimeView chargeTimeView;
    private int splitPoint;
    private int tailSpan;
    ChargeTimeUpdateListener(final ChargeTimeView chargeTimeView, final int splitPoint, final int tailSpan) {
        this.chargeTimeView = chargeTimeView;

        this.splitPoint = splitPoint;
        this.tailSpan = tailSpan;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        if (SSBroadcastReceiver.isScreenOn) {
            final float val = (Float) animator.getAnimatedValue();
            // Values at or below 0, or above splitPoint + tailSpan, change nothing. Example:
            // splitPoint 10, sideMargin 40 and value 5 give 20.
            if (val > 0 && val <= splitPoint) {
                chargeTimeView.progressX = (int) (chargeTimeView.sideMargin * val / splitPoint);
                chargeTimeView.invalidate();
            }

            if (val > splitPoint && val <= splitPoint + tailSpan) {
                // Continuing the example with tailSpan 20 and strokeOffset 100: value 20 gives
                // 100*10/20 + 40 = 90.
                chargeTimeView.progressX = (int) (chargeTimeView.strokeOffset * (val - splitPoint) / tailSpan) + chargeTimeView.sideMargin;
                chargeTimeView.invalidate();
            }
        }
    }
}
