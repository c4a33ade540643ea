package com.drarivik.screensavernew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.LinearInterpolator;

import com.drarivik.screensavernew3.feed.widget.ChargeTimeClampListener;
import com.drarivik.screensavernew3.feed.widget.ChargeTimeFinishListener;
import com.drarivik.screensavernew3.feed.widget.ChargeTimeView;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Starts the charge animation of the view
 */
final class ChargeAnimatorListener extends AnimatorListenerAdapter {
    // Holds ChargeTimeView instance
    private ChargeTimeView chargeTimeView;
    // Target percent
    private int targetPercent = 66;

    ChargeAnimatorListener(ChargeTimeView chargeTimeView) {
        this.chargeTimeView = chargeTimeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ChargeTimeView view = this.chargeTimeView;
        int percent = this.targetPercent;
        // Only start a new animation when none is running
        if (view.progressAnimator == null || !view.progressAnimator.isRunning()) {
            // Example: sideMargin 0, endPadding 10, viewWidth 310 and percent 66 give a span of
            // 300 and a start of 10 + 198 = 208.
            int startPosition = view.sideMargin + view.endPadding
                    + (int) (percent / 100.0F * (view.viewWidth - view.sideMargin - view.endPadding));
            int base = view.sideMargin + view.endPadding;
            // This uses the same span scaled by lowFactor. With a ratio of 0.5, the example
            // gives 99 + 10 = 109.
            view.strokeOffset = (int) (percent * view.lowFactor / 100.0F
                    * (view.viewWidth - view.sideMargin - view.endPadding)) + base;
            // The fraction runs linearly from 0 to 1 over 800 ms, and both listeners get
            // startPosition.
            view.progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            view.progressAnimator.addUpdateListener(new ChargeTimeClampListener(view, startPosition));
            view.progressAnimator.addListener(new ChargeTimeFinishListener(view, startPosition));
            view.progressAnimator.setInterpolator(new LinearInterpolator());
            view.progressAnimator.setDuration(800L);
            view.progressAnimator.start();
        }
    }
}
