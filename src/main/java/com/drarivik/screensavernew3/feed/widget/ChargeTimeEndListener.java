/*
 * Wraps an animation on a ChargeTimeView. At start it saves progressX minus sideMargin into
 * strokeOffset, sets progress to zero and redraws. At end it rebuilds progressX from those two
 * fields and calls the optional callback.
 */
package com.drarivik.screensavernew3.feed.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final
class ChargeTimeEndListener extends AnimatorListenerAdapter {
    private ChargeTimeView chargeTimeView;
    private ChargeTimeCallback callback;
    ChargeTimeEndListener(final ChargeTimeView chargeTimeView, final ChargeTimeCallback callback) {
        super();

        this.chargeTimeView = chargeTimeView;
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Example: progressX 250 with sideMargin 50 stores 200 here.
        chargeTimeView.strokeOffset = chargeTimeView.progressX - chargeTimeView.sideMargin;

        chargeTimeView.progressX = 0;
        chargeTimeView.invalidate();
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // This gives back 250 from the example, unless strokeOffset or sideMargin changed in
        // between.
        chargeTimeView.progressX = chargeTimeView.strokeOffset + chargeTimeView.sideMargin;
        // With a null callback the end only restores progressX.
        if (callback != null) {
            callback.onChargeTimeComplete();
        }
    }
}
