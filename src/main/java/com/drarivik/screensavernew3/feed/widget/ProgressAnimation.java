/*
 * Animation that runs the refresh layout's progress backwards. Each frame passes 1 minus the
 * elapsed fraction to setAnimationProgress, so 0.25 elapsed gives 0.75 and the end gives 0.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {

    private ColorSwipeRefreshLayout refreshLayout;

    ProgressAnimation(ColorSwipeRefreshLayout layout) {
        refreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float normalizedTime, Transformation item) {
        refreshLayout.setAnimationProgress(1 - normalizedTime);
    }
}
