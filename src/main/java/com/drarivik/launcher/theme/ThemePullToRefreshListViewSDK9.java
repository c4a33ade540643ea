/*
 * Same intercept handling as ThemePullToRefreshInternalListView, but built on
 * InternalListViewSDK9. The base class's intercept result goes through
 * ThemePullToRefreshListView.passThrough, and its return value is what this view reports.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drarivik.launcher.widget.pulltorefreshnew.PullToRefreshListView;

final class ThemePullToRefreshListViewSDK9 extends
        PullToRefreshListView.InternalListViewSDK9 {
    ThemePullToRefreshListViewSDK9(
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
