/*
 * Connects RecyclerView scroll events to the controller. State changes go to primaryListener, and
 * each scroll delta drives the auto load-more check and, on downward scrolls, ad placement for the
 * next row.
 */
package com.talvelor.sideslip.feed.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Feed滚动状态监听器
 */
final class FeedScrollListener extends RecyclerView.OnScrollListener {
    private AbstractFeedViewController controller;

    FeedScrollListener(AbstractFeedViewController feedViewController) {
        this.controller = feedViewController;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        // State 0 is RecyclerView's idle state; reaching it re-arms automatic load-more.
        if (state == 0) {
            controller.lastLoadMoreCount = -1;
        }
        if (controller.primaryListener != null) {
            controller.primaryListener.onScrollStateChanged(state);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        controller.autoLoadMoreIfNeeded(dy);
        if (dy > 0) {
            controller.notifyNextWillBeVisiblePos();
        }
    }
}
