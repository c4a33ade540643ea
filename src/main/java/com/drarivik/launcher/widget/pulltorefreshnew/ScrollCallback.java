/*
 * Passes the refresh callback of PullToRefreshBase on to the list's LoadMoreHandler.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.widget.ListView;

/** Hands a started refresh to the list's LoadMoreHandler. */
final class ScrollCallback implements ScrollListenerHelper<ListView> {
    private final PullToRefreshAndLoadMoreListView list;

    ScrollCallback(PullToRefreshAndLoadMoreListView list) {
        this.list = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The handler is looked up at call time, and a null handler is skipped.
        if (list.loadMoreHandler != null) {
            list.loadMoreHandler.onRefresh();
        }
    }
}
