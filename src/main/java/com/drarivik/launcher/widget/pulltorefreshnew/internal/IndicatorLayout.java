/*
 * Shows a direction arrow for pulling: down at the start of the list and up at its end. The arrow
 * turns half a turn once a release would refresh.
 */
package com.drarivik.launcher.widget.pulltorefreshnew.internal;

import android.content.Context;
import android.widget.ImageView;

import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshBase;

/** An arrow at one end of the list that points the way to pull, and turns once pulled far enough. */
public class IndicatorLayout extends ImageView {
    private final PullToRefreshBase.Mode mode;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;
        setImageResource(android.R.drawable.arrow_down_float);
        // Every mode other than PULL_FROM_END, BOTH included, uses the start orientation.
        setRotation(mode == PullToRefreshBase.Mode.PULL_FROM_END ? 180f : 0f);
    }

    public final boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void releaseToRefresh() {
        // releaseToRefresh and pullToRefresh set absolute angles, so repeated calls leave the
        // angle unchanged.
        setRotation(mode == PullToRefreshBase.Mode.PULL_FROM_END ? 0f : 180f);
    }

    public void pullToRefresh() {
        setRotation(mode == PullToRefreshBase.Mode.PULL_FROM_END ? 180f : 0f);
    }
}
