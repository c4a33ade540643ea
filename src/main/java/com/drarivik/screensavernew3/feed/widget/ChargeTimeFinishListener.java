/*
 * Clears a ChargeTimeView's progress when an animation starts. When it ends, it sets progressX to
 * strokeOffset capped at limit, then cancels and restarts the view's move animation.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public final
class ChargeTimeFinishListener extends AnimatorListenerAdapter {
    private ChargeTimeView chargeTimeView;
    private int limit;

    public ChargeTimeFinishListener(final ChargeTimeView chargeTimeView, final int limit) {
        super();

        this.chargeTimeView = chargeTimeView;
        this.limit = limit;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        chargeTimeView.progressX = 0;
        chargeTimeView.invalidate();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        chargeTimeView.progressX = chargeTimeView.strokeOffset;
        // Example: strokeOffset 300 with limit 240 leaves 240, and with limit 400 leaves 300.
        chargeTimeView.progressX = Math.min(limit, chargeTimeView.progressX);
        // Cancel runs before start, so each end of this animation leads to exactly one
        // startMoveAnimation call.
        chargeTimeView.cancelMoveAnimation();
        chargeTimeView.startMoveAnimation();
    }
}
