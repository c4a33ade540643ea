/*
 * Animation that fades the refresh spinner's alpha linearly from startAlpha to endAlpha as the
 * frame fraction goes from 0 to 1.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class SpinnerAlphaAnimation extends Animation {

    private ColorSwipeRefreshLayout refreshLayout;
    private int startAlpha;
    private int endAlpha;

    SpinnerAlphaAnimation(ColorSwipeRefreshLayout colorSwipeRefreshLayout,
                          int startAlpha, int endAlpha) {
        refreshLayout = colorSwipeRefreshLayout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float normalizedTime, Transformation item) {
        // The cast truncates: with start 76 and end 255, a fraction of 0.5 gives 76 + 89.5 =
        // 165.5, which is set as 165.
        refreshLayout.progress.setAlpha((int) (startAlpha + ((endAlpha - startAlpha) * normalizedTime)));
    }
}
