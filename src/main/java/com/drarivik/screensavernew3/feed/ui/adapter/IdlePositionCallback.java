/*
 * Settles the header's RecyclerView at a chosen position once scrolling goes idle, and reports the
 * header's slideOffset as progress.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.util.Log;
import android.view.View;

final class IdlePositionCallback implements IdleCallback {
    private FeedHeaderHolder    header;

    IdlePositionCallback(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final float getProgress() {
        return header.slideOffset;
    }

    @Override
    public final void onIdle(int position) {
        // The position must be below both the adapter count and the attached child count. With a
        // single adapter item, child 0 is used.
        final int dataSize = header.recyclerView.getAdapter().getItemCount();
        if (position >= dataSize) {
            return;
        }
        final int childCount = header.recyclerView.getChildCount();
        if (position >= childCount) {
            return;
        }
        final View view = header.recyclerView.getChildAt(dataSize == 1 ? 0 : position);
        // 检查位置，要保证view是最上面的。
        final View topView = header.recyclerView.getChildAt(0);
        if (topView != header.itemView) {
            return;
        }
        if (view == null) {
            return;
        }
        // Position 1 scrolls by the child's top plus one pixel so that it lands just past the top
        // edge; other positions use smoothScrollToPosition.
        if (position == 1) {
            header.recyclerView.smoothScrollBy(0, view.getTop() + 1);
        } else {
            header.recyclerView.smoothScrollToPosition(position);
        }
        Log.d(
                "FeedHeaderHolder", "mPositionOptimizerOnIdle:" + position + " " + view.getTop() + (view == header.itemView));
    }
}
