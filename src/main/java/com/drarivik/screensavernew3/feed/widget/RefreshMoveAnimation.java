/*
 * Animation that passes each frame's interpolated fraction, from 0 to 1, unchanged to the layout's
 * moveSpinner, so the spinner's path follows the duration and interpolator the caller sets.
 */
package com.drarivik.screensavernew3.feed.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RefreshMoveAnimation extends Animation {

    private ColorSwipeRefreshLayout refreshLayout;

    RefreshMoveAnimation(ColorSwipeRefreshLayout layout) {
        refreshLayout = layout;
    }
    @Override
    public final void applyTransformation(float normalizedTime, Transformation item) {
        refreshLayout.moveSpinner(normalizedTime);
    }
}
