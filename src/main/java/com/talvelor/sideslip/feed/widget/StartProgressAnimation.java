/*
 * Passes each frame's interpolated time, from 0 to 1, to the refresh layout's setAnimationOffset,
 * which does the actual offset change.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class StartProgressAnimation extends Animation {
    private ColorSwipeRefreshLayout refreshLayout;

    StartProgressAnimation(ColorSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        refreshLayout.setAnimationOffset(interpolatedTime);
    }
}
