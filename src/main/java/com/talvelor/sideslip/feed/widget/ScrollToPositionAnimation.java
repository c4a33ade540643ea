/*
 * Moves the refresh circle from the layout's fromOffsetTop toward the refresh position, turning
 * each frame's absolute target into a relative shift.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollToPositionAnimation extends Animation {
    private ColorSwipeRefreshLayout refreshLayout;

    ScrollToPositionAnimation(ColorSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Without a custom start offset, the target is the trigger distance minus the size of the
        // resting offset, for example 128 - |-40| = 88.
        int targetOffset = !refreshLayout.isCustomStartOffset ? (int) (refreshLayout.refreshTriggerDistance - Math.abs(refreshLayout.refreshOffsetTop)) : (int) refreshLayout.refreshTriggerDistance;
        // Example: from 0 to a target of 88 at time 0.5, with the current top at 30, the shift is
        // 0 + 44 - 30 = 14.
        int fromOffsetTop = refreshLayout.fromOffsetTop + ((int) ((targetOffset - refreshLayout.fromOffsetTop) * interpolatedTime)) - refreshLayout.circleView.getTop();
        refreshLayout.setTargetOffsetTopAndBottom(fromOffsetTop, false);
        CircularProgressDrawable progressDrawable = refreshLayout.progressDrawable;
    }
}
