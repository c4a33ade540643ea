/*
 * One-shot pre-draw hook that syncs the header views and sets the initial slide progress. Progress
 * is 0 when the header's visible flag is set; otherwise it is one minus the header view's alpha,
 * or 0 with no header view. For example, alpha 0.25 gives 0.75, and returning false cancels that
 * frame's draw.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.util.Log;
import android.view.ViewTreeObserver;

final class PositionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private FeedHeaderHolder    header;

    PositionPreDrawListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final boolean onPreDraw() {
        FeedHeaderHolder.unregisterTreeObserver(header.recyclerView, this);
        float initProgress;
        header.syncHeaderViews();

        float actual = (header.headerView == null) ? 0 : 1 - header.headerView.getAlpha();
        initProgress = header.visible ? 0 : actual;
        Log.d("Jason", "FeedHeaderHolder - calculatePosition - initProgress : " + initProgress + "  mNeedResetHeader :" + header.visible);
        header.updateSlideOffset(true, initProgress);
        return false;
    }
}
