/*
 * Listener run when a spinner animation ends. It brings the spinner to the state that matches the
 * layout's refreshing flag, then records where the circle view now sits.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.View;
import android.view.animation.Animation;

final class SpinnerAnimationListener implements Animation.AnimationListener {
    private ColorSwipeRefreshLayout refreshLayout;

    SpinnerAnimationListener(ColorSwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // While refreshing, the spinner goes fully opaque and starts rotating.
        if (refreshLayout.refreshing) {
            refreshLayout.progress.setAlpha(255);
            refreshLayout.progress.start();
            if (this.refreshLayout.notifyOnRefresh) {
                SwipeRefreshCallback listener = this.refreshLayout.refreshListener;
            }
        } else {
            // When not refreshing, rotation stops, the circle is hidden with its alpha reset to
            // 255, and it moves by refreshEndOffset minus currentOffset so it lands back at the
            // end offset.
            refreshLayout.progress.stop();
            refreshLayout.circleView.setVisibility(View.GONE);
            refreshLayout.setColorViewAlpha(255);
            boolean refreshPending = refreshLayout.refreshPending;
            refreshLayout.setTargetOffsetTopAndBottom(this.refreshLayout.refreshEndOffset
                    - this.refreshLayout.currentOffset, true);
        }

        // This runs in both branches, so later offset deltas start from the circle's real top.
        refreshLayout.currentOffset = refreshLayout.circleView.getTop();
    }
}
