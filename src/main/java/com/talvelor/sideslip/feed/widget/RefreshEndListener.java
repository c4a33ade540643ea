/*
 * Settles the refresh layout when the indicator's move animation ends, reading and writing the
 * layout's shared fields. While refreshing, it shows and spins the progress drawable and fires
 * onPullRefresh if shouldNotify is set and a listener exists. Otherwise it stops the spinner,
 * hides the circle, restores the alpha and moves the circle back to its resting offset.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.View;
import android.view.animation.Animation;

final class RefreshEndListener implements Animation.AnimationListener {
    private ColorSwipeRefreshLayout refreshLayout;

    RefreshEndListener(ColorSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        if (refreshLayout.refreshing) {
            refreshLayout.progressDrawable.setAlpha(255);
            refreshLayout.progressDrawable.start();
            if (refreshLayout.shouldNotify && refreshLayout.listener != null) {
                refreshLayout.listener.onPullRefresh();
            }
        } else {
            refreshLayout.progressDrawable.stop();
            refreshLayout.circleView.setVisibility(View.GONE);
            refreshLayout.setColorViewAlpha(255);
            boolean refreshPending = refreshLayout.isRefreshPending;
            // The shift is the resting top minus the current top, so a rest of -80 and a current
            // top of 40 move the circle by -120.
            refreshLayout.setTargetOffsetTopAndBottom(refreshLayout.refreshOffsetTop - refreshLayout.currentOffsetTop, true);
        }
        // The top is read again after either branch, so later moves start from the circle's real
        // position.
        refreshLayout.currentOffsetTop = refreshLayout.circleView.getTop();
    }
}
