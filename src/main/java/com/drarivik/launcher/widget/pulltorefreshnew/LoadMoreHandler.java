/*
 * ScrollCallback forwards refreshes to onRefresh, and LoadMoreTask calls onLoadMore.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

/** What a list does on a pull-to-refresh and on reaching its end. */
public interface LoadMoreHandler {
    void onRefresh();

    void onLoadMore();
}
