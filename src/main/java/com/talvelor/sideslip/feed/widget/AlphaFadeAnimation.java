/*
 * Fades the refresh layout's progress drawable by linear interpolation of an integer alpha between
 * two end values, writing the result into the shared layout on every animation frame.
 */
package com.talvelor.sideslip.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class AlphaFadeAnimation extends Animation {
    private ColorSwipeRefreshLayout refreshLayout;
    private int startAlpha;
    private int endAlpha;

    AlphaFadeAnimation(ColorSwipeRefreshLayout refreshLayout, int startAlpha, int endAlpha) {
        this.refreshLayout = refreshLayout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start 76, end 255 and time 0.5 give 76 + 179 * 0.5 = 165.5, which the cast
        // truncates to 165.
        refreshLayout.progressDrawable.setAlpha((int) (this.startAlpha + ((this.endAlpha - this.startAlpha) * interpolatedTime)));
    }
}
