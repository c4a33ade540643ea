/*
 * Locks the panel's scrollableView while the feed list is scrolling and unlocks it once the list
 * is idle, so the two scrollable views don't move at once.
 */
package com.talvelor.sideslip.panel;

import android.support.v7.widget.RecyclerView;

/**
 * 信息流滑动监听
 */
final class PanelScrollListener extends RecyclerView.OnScrollListener {

    private FeedPanel panel;

    PanelScrollListener(FeedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Dragging and settling both count as not idle, so the lock holds until a fling has fully
        // stopped.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            panel.scrollableView.setScrollEnable(false);
        } else {
            panel.scrollableView.setScrollEnable(true);
        }
    }
}
