/*
 * Pull-to-refresh header whose refresh feedback is an arrow animation. Starting a refresh hides
 * the pull image and runs the arrow's fill animator. Ending it clears the arrow view's animation
 * and shows the image again. Pull progress and release give no feedback of their own here.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.content.res.TypedArray;

import android.view.View;
import com.obsarel.weather.R;
import com.obsarel.weather.card.CardScrollLayout.Orientation;
import com.obsarel.weather.card.CardScrollLayout.PullMode;

public class ArrowPullHeader extends PullToRefreshHeader {
    static {
        ArrowPullHeader.class.getSimpleName();
    }

    public ArrowPullHeader(Context context, PullMode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected final void onPullProgress(float f) {
    }

    @Override
    protected final void onReleaseToRefresh() {
    }

    @Override
    protected final void onRefreshStart() {
        this.arrowView.cleared = false;
        this.arrowView.fillAnimator.start();
        this.pullImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onRefreshEnd() {
        // This also runs from the base constructor through onReset, so it may only use views the
        // base class has already assigned.
        this.arrowView.clearAnimation();
        this.pullImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.obsarel_weather_pulltofresh_down;
    }
}
