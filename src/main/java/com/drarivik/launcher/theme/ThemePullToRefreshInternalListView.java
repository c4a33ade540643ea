/*
 * Inner list view for ThemePullToRefreshListView. Its touch-intercept result is the base class's
 * answer passed through the static ThemePullToRefreshListView.passThrough, and whatever that
 * returns decides whether touches are taken from child views.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshListView;

final class ThemePullToRefreshInternalListView extends
        PullToRefreshListView.InternalListView {
    ThemePullToRefreshInternalListView(
            ThemePullToRefreshListView themePullToRefreshListView,
            Context context,
            AttributeSet attributeSet) {
        super(themePullToRefreshListView, context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return ThemePullToRefreshListView.passThrough(super.onInterceptTouchEvent(ev));
    }
}
