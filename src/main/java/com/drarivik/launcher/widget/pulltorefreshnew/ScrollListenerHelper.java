/*
 * PullToRefreshBase calls onRefresh from onRefreshing, once for each refresh started.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.view.View;

/** Told when a pull-to-refresh view starts refreshing. */
public interface ScrollListenerHelper<T extends View> {
    void onRefresh(PullToRefreshBase<T> refreshView);
}
