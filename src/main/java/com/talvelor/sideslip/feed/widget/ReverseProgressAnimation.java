/*
 * Mirror of the forward progress animation: each frame passes 1 minus the interpolated time to
 * setAnimationProgress, so progress runs from 1 down to 0.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ReverseProgressAnimation extends Animation {
    private ColorSwipeRefreshLayout refreshLayout;

    ReverseProgressAnimation(ColorSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        refreshLayout.setAnimationProgress(1.0f - interpolatedTime);
    }
}
