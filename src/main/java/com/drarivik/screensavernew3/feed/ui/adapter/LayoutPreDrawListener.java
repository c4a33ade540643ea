/*
 * One-shot pre-draw hook that removes itself from the header's view tree and then calls prepare().
 * Returning false cancels that frame's draw.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.view.ViewTreeObserver;

final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private FeedHeaderHolder    header;

    LayoutPreDrawListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final boolean onPreDraw() {
        FeedHeaderHolder.unregisterTreeObserver(header.itemView, this);
        header.prepare();
        return false;
    }
}
