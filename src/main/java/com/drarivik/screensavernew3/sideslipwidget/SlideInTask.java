/*
 * Runnable that hides the notification view once the auto-hide delay has passed. It either
 * animates the view upward and lets HideAnimatorListener hide it, or hides it at once.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.animation.ObjectAnimator;

import com.alterel.theme.lockscreen.chargemaster.R;

final class SlideInTask implements Runnable {
    private ShowAnimatorListener animationListener;

    SlideInTask(ShowAnimatorListener al) {
        animationListener = al;
    }

    @Override
    public final void run() {
        FeedView fv = animationListener.feedView;
        // If the view was already hidden in the meantime, nothing is done.
        if (fv.notificationView.isShowing()) {
            // Animates only when skipHideAnimation is off and the list is scrolled past its first
            // item; otherwise it falls through to an immediate hide.
            if (!fv.skipHideAnimation && fv.getFirstVisibleItemPosition() > 0) {
                int initialDistance = (int) fv.getResources().getDimension(R.dimen.f2);
                // Moves the view's Y from the dimension value to -50 pixels, above the top edge.
                // HideAnimatorListener hides it and clears this field when the animation ends.
                fv.slideOutAnimator = ObjectAnimator.ofFloat(fv.notificationView, "Y", initialDistance, -50);
                fv.slideOutAnimator.setDuration(FeedView.slideDuration);
                fv.slideOutAnimator.addListener(new HideAnimatorListener(fv));
                fv.slideOutAnimator.start();
            } else {
                fv.notificationView.hide();
            }
        }
    }
}
