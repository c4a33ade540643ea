/*
 * Package-private; LoadMoreCallback implements it to start a load-more.
 */
package com.drarivik.launcher.widget.pulltorefreshnew;

/** Told when the list is scrolled to its end. */
interface LoadMoreListener {
    void onLoadMore();
}
