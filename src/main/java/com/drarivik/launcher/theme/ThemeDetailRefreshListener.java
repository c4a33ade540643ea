/*
 * Connects pull-to-refresh events to ThemeDetail. Pull to refresh does nothing. Load more calls
 * loadMore while hasMore is true, and otherwise shows the load-complete state.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.widget.pulltorefreshnew.LoadMoreHandler;

final class ThemeDetailRefreshListener implements LoadMoreHandler {
    private ThemeDetail detail;

    ThemeDetailRefreshListener(ThemeDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        if (this.detail.hasMore) {
            this.detail.loadMore();
        } else {
            this.detail.showLoadComplete();
        }
    }
}
