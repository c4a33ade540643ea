/*
 * When the animation it is attached to ends, this listener starts the refresh layout's
 * return-to-start animation and passes no listener. Start and repeat events are ignored.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {
    private ColorSwipeRefreshLayout refreshLayout;

    ResetAnimationListener(ColorSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        boolean refreshPending = refreshLayout.isRefreshPending;
        refreshLayout.animateToStart(null);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
