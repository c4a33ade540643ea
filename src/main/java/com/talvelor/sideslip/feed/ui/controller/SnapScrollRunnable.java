/*
 * Carries out the queued snap by scrolling the list until the pending item's top reaches the
 * list's top edge.
 */
package com.talvelor.sideslip.feed.ui.controller;

import android.support.v7.widget.RecyclerView;

final class SnapScrollRunnable implements Runnable {
    private SnapScrollListener owner;

    SnapScrollRunnable(SnapScrollListener snappingScrollListener) {
        this.owner = snappingScrollListener;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = this.owner.recyclerView.findViewHolderForAdapterPosition(this.owner.pendingPosition);
        // If the target holder is not laid out yet, pendingPosition stays set and nothing scrolls.
        if (holder != null && holder.itemView != null) {
            this.owner.pendingPosition = -1;
            // Scrolling by top + 1 leaves the item one pixel above the edge; for example, top 250
            // scrolls by 251. SnapScrollListener's tolerance treats that one pixel as aligned, so
            // no further snap follows.
            this.owner.recyclerView.smoothScrollBy(0, holder.itemView.getTop() + 1);
        }
    }
}
