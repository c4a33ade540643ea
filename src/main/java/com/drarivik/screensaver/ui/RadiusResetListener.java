/*
 * When the ripple animation ends, resets the ripple's radius and touch point, clears released,
 * removes it from the owner's ripple list and redraws the view.
 */
package com.drarivik.screensaver.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RadiusResetListener extends AnimatorListenerAdapter {
    // end action can be null
    private Runnable endAction = null;
    private RippleEffect target;

    RadiusResetListener(RippleEffect target, Runnable endAction) {
        this.target = target;
        this.endAction = null;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        target.setRadius(0);
        target.setTouchX(0);
        target.setTouchY(0);
        target.released = false;
        // Removed before the invalidate, so the redraw no longer includes this ripple.
        target.owner.ripples.remove(target);
        target.owner.mView.invalidate();
        if (endAction != null)
            endAction.run();
    }
}
