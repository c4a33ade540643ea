package com.drarivik.screensavernew3.feed.widget;

/**
 * ib clears progressX. a sets it to min(limit, strokeOffset) and restarts the move animation.
 */
public final
class ChargeTimeFinishListener extends com.nineoldandroids.a.c {
    private ChargeTimeView chargeTimeView;
    private int limit;

    public ChargeTimeFinishListener(final ChargeTimeView chargeTimeView, final int limit) {
        super();

        this.chargeTimeView = chargeTimeView;
        this.limit = limit;
    }

    @Override
    public final void ib() {
        chargeTimeView.progressX = 0;
        chargeTimeView.invalidate();
    }

    @Override
    public final void a(final com.nineoldandroids.a.a animation) {
        chargeTimeView.progressX = chargeTimeView.strokeOffset;
        chargeTimeView.progressX = Math.min(limit, chargeTimeView.progressX);
        // Cancelled before starting so a new move animation does not overlap the previous one.
        chargeTimeView.cancelMoveAnimation();
        chargeTimeView.startMoveAnimation();
    }
}
