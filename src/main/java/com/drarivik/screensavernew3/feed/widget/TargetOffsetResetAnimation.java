/*
 * Moves the refresh circle from startingOffset toward a computed end target, using the same
 * per-frame path as TargetOffsetAnimation, each frame as a delta from the circle's current top.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class TargetOffsetResetAnimation extends Animation {

    private ColorSwipeRefreshLayout refreshLayout;

    TargetOffsetResetAnimation(ColorSwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float normalizedTime, Transformation item) {
        int endTarget;
        // The absolute value makes the sign irrelevant: maxDragDistance 200 with refreshEndOffset
        // 30 or -30 both end at 170 when no custom start is used.
        endTarget = !refreshLayout.usingCustomStart ? (int) (refreshLayout.maxDragDistance
                - Math.abs(refreshLayout.refreshEndOffset)) : (int) refreshLayout.maxDragDistance;
        // At fraction 0 the target is startingOffset, so a circle already there gets a delta of 0.
        int targetTop = (refreshLayout.startingOffset
                + (int) ((endTarget - refreshLayout.startingOffset) * normalizedTime))
                - refreshLayout.circleView.getTop();
        refreshLayout.setTargetOffsetTopAndBottom(targetTop, false);
        SpinnerDrawable progress = refreshLayout.progress;
    }
}
