/*
 * Moves a ripple's touch point along an OverScroller, copying the scroller's current position into
 * the ripple and redrawing the owning view on each frame.
 */
package com.drarivik.screensaver.ui;

import android.widget.OverScroller;

import com.dorvonix.widget.ScrollCompat;
import com.ixvatra.security.AppContext;

final class FlingRunnable implements Runnable {
    private RippleEffect owner;
    private OverScroller scroller;
    /**
     * @param rippleEffect RippleEffect scope
     */
    private FlingRunnable(RippleEffect rippleEffect) {
        owner = rippleEffect;
        scroller = new OverScroller(AppContext.getContext());
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    FlingRunnable(RippleEffect rippleEffect, byte unused) {
        this(rippleEffect);
    }

    @Override
    public final void run() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            owner.setTouchX(x);
            owner.setTouchY(y);
            owner.owner.mView.invalidate();
            // Reposts itself for the next animation frame while the scroller still moves; once
            // computeScrollOffset returns false the loop stops.
            if (!scroller.isFinished()) {
                ScrollCompat.postOnAnimation(owner.owner.mView, this);
            }
        }
    }
}
