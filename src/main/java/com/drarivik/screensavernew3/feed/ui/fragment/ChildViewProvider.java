package com.drarivik.screensavernew3.feed.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies the charge card view by its type straight from the fragment's adapter.
 */
final class ChildViewProvider extends RecyclerView.ViewCacheExtension {

    private ScreenSaverNewFragment fragment;

    ChildViewProvider(final ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
        // feedAdapter is read on each call, so it must be set before the first lookup.
        return fragment.feedAdapter.getChargeCardView(type);
    }
}
