/*
 * Listener for the slide-out animator that SlideInTask creates. When the animation ends it hides
 * the notification view and drops FeedView's reference to the finished animator.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.animation.Animator;

/**
 * 新消息展示结束
 */
final class HideAnimatorListener implements Animator.AnimatorListener {
    private FeedView feedView;

    HideAnimatorListener(FeedView fv) {
        feedView = fv;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Hiding only at the end keeps the view visible while it moves. Nulling slideOutAnimator
        // clears the field that SlideInTask assigns each time it animates.
        feedView.notificationView.hide();
        feedView.slideOutAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
