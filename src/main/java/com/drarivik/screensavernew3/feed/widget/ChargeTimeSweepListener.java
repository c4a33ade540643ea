package com.drarivik.screensavernew3.feed.widget;

import com.drarivik.screensavershared.base.launcher.SSBroadcastReceiver;
import com.nineoldandroids.a.w;

/**
 * While the screen is on and val ≤ moveRange, moveX = val * gradientWidth, e.g. 0.5 * 80 = 40.
 */
final
class ChargeTimeSweepListener implements w {
    private ChargeTimeView chargeTimeView;

    ChargeTimeSweepListener(final ChargeTimeView chargeTimeView) {
        this.chargeTimeView = chargeTimeView;

    }

    @Override
    public final void a(final com.nineoldandroids.a.p animator) {
        if (SSBroadcastReceiver.isScreenOn) {
            final float val = (Float) animator.getAnimatedValue();
            if (val <= chargeTimeView.moveRange) {
                chargeTimeView.moveX = (int) (val * chargeTimeView.gradientWidth);
                chargeTimeView.invalidate();
            }
        }
    }
}
