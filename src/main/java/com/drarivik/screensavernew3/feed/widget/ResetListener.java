/*
 * Listener that reacts only to the end of the animation it watches: it then tells the refresh
 * layout to run animateHide with a null listener, and start and repeat events do nothing.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;

final class ResetListener implements Animation.AnimationListener {

    private ColorSwipeRefreshLayout refreshLayout;

    ResetListener(ColorSwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        boolean refreshPending = refreshLayout.refreshPending;
        refreshLayout.animateHide(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // No-op
    }

}
