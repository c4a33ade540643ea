/*
 * Animation that moves the refresh circle along a straight path from startingOffset to a computed
 * end target, applied each frame as a delta from the circle's current top.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class TargetOffsetAnimation extends Animation {


    private ColorSwipeRefreshLayout refreshLayout;

    TargetOffsetAnimation(ColorSwipeRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float normalizedTime, Transformation item) {
        int endTarget;
        // Without a custom start, the end is maxDragDistance less the absolute refreshEndOffset,
        // so 200 and -40 give 160; with a custom start, it is maxDragDistance.
        endTarget = !refreshLayout.usingCustomStart ? (int) (refreshLayout.maxDragDistance
                - Math.abs(refreshLayout.refreshEndOffset)) : (int) refreshLayout.maxDragDistance;
        // With start 10, end 160 and a fraction of 0.5 the target is 85; with the circle at 60 the
        // delta passed is 25.
        int targetTop = (refreshLayout.startingOffset
                + (int) ((endTarget - refreshLayout.startingOffset) * normalizedTime))
                - this.refreshLayout.circleView.getTop();
        this.refreshLayout.setTargetOffsetTopAndBottom(targetTop, false);
        SpinnerDrawable progress = this.refreshLayout.progress;
    }
}
