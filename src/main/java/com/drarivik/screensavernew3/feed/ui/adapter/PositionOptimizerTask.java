/*
 * Snaps a partly slid header to a full state. With a RecyclerView and adapter present and
 * slideOffset strictly between 0 and 1, it asks pageListener to settle at 1 or 0; e.g. 0.7 gives
 * 1.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;

final class PositionOptimizerTask implements Runnable {
    private FeedHeaderHolder    header;

    PositionOptimizerTask(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final void run() {
        final RecyclerView rv = header.recyclerView;
        if (rv == null || rv.getAdapter() == null) {
            return;
        }
        if (header.slideOffset == 1 || header.slideOffset == 0) {
            return;
        }

        // 这里的header的位置只有2个，全展开和全折叠。range只需要判断是否过0.5即可。
        int range = header.slideOffset >= 0.5f ? 1 : 0;
        header.pageListener.onIdle(range);
    }
}
