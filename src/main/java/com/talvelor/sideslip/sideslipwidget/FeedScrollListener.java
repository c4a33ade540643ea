/*
 * RecyclerView scroll listener that forwards onScrolled and onScrollStateChanged to the base class
 * and adds no handling of its own.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.support.v7.widget.RecyclerView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
