/*
 * Snaps a vertical list using a LinearLayoutManager so that a first item implementing
 * HeightProvider is not left partly scrolled off. When scrolling stops, it measures how much of
 * that item is off screen and asks ScrollCommandImpl to align it or the next item;
 * SnapScrollRunnable then does the scroll. pendingPosition is shared by the three classes and is
 * -1 when no snap is queued. The constructor registers the listener on the list, so creating one
 * is enough.
 */
package com.talvelor.sideslip.feed.ui.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SnapScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnChildAttachStateChangeListener {
    final RecyclerView recyclerView;
    Runnable snapRunnable = new SnapScrollRunnable(this);
    /**
     * Adapter position the queued snap scrolls to; reset to -1 once SnapScrollRunnable starts the
     * scroll.
     */
    int pendingPosition = -1;
    private SmoothScrollCommand scrollCommand = new ScrollCommandImpl(this);

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
        if (holder instanceof HeightProvider) {
            holder.itemView.getTop();
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        this.recyclerView.getChildViewHolder(view);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(firstPosition);
        if (holder instanceof HeightProvider && holder.itemView != null) {
            holder.itemView.getTop();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so snapping is decided only after the scroll has
        // stopped.
        if (newState == 0) {
            // The cast requires a LinearLayoutManager on the list.
            int firstPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(firstPosition);
            if (holder instanceof HeightProvider) {
                HeightProvider heightProvider = (HeightProvider) holder;
                int top = holder.itemView.getTop();
                int height = heightProvider.getHeight();
                // Share of the first item that is scrolled out of view
                float fraction = ((float) (-top)) > ((float) height) ? 1.0f : ((float) (-top)) > 0.0f ? ((float) (-top)) / ((float) height) : 0.0f;
                // About one pixel of tolerance as a fraction; for height 400 it is 0.00275, so
                // values that close to 0 or 1 count as aligned.
                float threshold = 1.1f / ((float) height);
                if (fraction >= 1.0f - threshold) {
                    fraction = 1.0f;
                } else if (fraction <= threshold) {
                    fraction = 0.0f;
                }
                // Snap to the nearer item when it is only partly visible
                if (fraction > 0.0f && fraction < 1.0f) {
                    // More than half off snaps forward to the next item, otherwise back to this
                    // one; for example, 0.375 snaps to firstPosition.
                    this.scrollCommand.smoothScrollTo(firstPosition, fraction > 0.5f ? 1 : 0);
                }
            }
        }
    }

    /**
     * Registers on both listener lists of the given list; nothing here removes them.
     */
    public SnapScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnChildAttachStateChangeListener(this);
        this.recyclerView.addOnScrollListener(this);
    }
}
