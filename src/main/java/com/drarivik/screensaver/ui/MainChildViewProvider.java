/*
 * Plugs into RecyclerView's own view lookup for the cover's card list.
 */
package com.drarivik.screensaver.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies the charge card view by its type straight from the cover's feed adapter.
 */
final class MainChildViewProvider extends RecyclerView.ViewCacheExtension {
    private final MainLayout layout;

    MainChildViewProvider(MainLayout layout) {
        this.layout = layout;
    }

    /**
     * RecyclerView asks this extension before its recycled pool. Position and recycler are
     * ignored, so every request for a type gets the adapter's view for that type.
     */
    @Override
    public final View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
        return layout.feedAdapter.getChargeCardView(type);
    }
}
