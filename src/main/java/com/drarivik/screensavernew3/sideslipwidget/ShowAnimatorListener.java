/*
 * Listener for the slide-in animator. When the slide-in starts, it schedules SlideInTask after
 * FeedView.autoHideDelay, and when the slide-in ends it clears FeedView's reference to the
 * animator.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.animation.Animator;

/**
 * 显示新消息
 */
final class ShowAnimatorListener implements Animator.AnimatorListener {
    /**
     * Package-visible because SlideInTask reaches the FeedView through this listener.
     */
    final FeedView feedView;

    ShowAnimatorListener(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The delay counts from the start of the slide-in, not its end, so the slide duration is
        // part of the auto-hide time.
        feedView.mHandler.postDelayed(new SlideInTask(this), FeedView.autoHideDelay);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        feedView.slideInAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
