/*
 * Puts a FeedHeaderHolder's slide effects back when the RecyclerView recycles that holder.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

final class FeedHeaderRecycleListener implements RecyclerView.RecyclerListener {
    private FeedHeaderHolder header;

    FeedHeaderRecycleListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Compared by identity, so every other recycled holder is ignored.
        if (holder == header) {
            // 恢复所有效果
            header.updateSlideOffset(false, 1);
            Log.d("FeedHeaderHolder", "onRecycled");
        }
    }
}
