/*
 * Starts a load-more when the list reports that it reached its end, and shows the footer first.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

import android.view.View;

/** Shows the load-more footer and triggers a load once per reached end. */
final class LoadMoreCallback implements LoadMoreListener {
    private final PullToRefreshAndLoadMoreListView list;

    LoadMoreCallback(PullToRefreshAndLoadMoreListView list) {
        this.list = list;
    }

    @Override
    public void onLoadMore() {
        // Setting loadingMore before triggering makes every later end-of-list call do nothing
        // until the flag is cleared.
        if (list.canLoadMore && !list.loadingMore && list.loadMoreView != null
                && list.loadMoreHandler != null) {
            list.loadingMore = true;
            list.loadMoreView.setVisibility(View.VISIBLE);
            list.triggerLoadMore();
        }
    }
}
