/*
 * Posted work that asks the list's LoadMoreHandler to load more. The handler is read when the task
 * runs, and a null handler is skipped.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

final class LoadMoreTask implements Runnable {
    private final PullToRefreshAndLoadMoreListView list;

    LoadMoreTask(PullToRefreshAndLoadMoreListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list.loadMoreHandler != null) {
            list.loadMoreHandler.onLoadMore();
        }
    }
}
