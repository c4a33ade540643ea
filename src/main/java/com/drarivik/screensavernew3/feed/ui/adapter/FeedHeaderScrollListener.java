/*
 * Turns RecyclerView scrolling into the header's collapse progress and the fab's visibility. Each
 * scroll works out how far the header's top has moved above the list and shares that offset with
 * the header's ProgressListeners. It then passes a 0..1 progress to updateSlideOffset. When
 * scrolling stops it reposts the header's preDrawRunnable, and the scroll direction kept in
 * pendingLayout decides whether the fab shows.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.dorvonix.widget.ScrollCompat;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavershared.dependence.DependenceHolder;

final class FeedHeaderScrollListener extends RecyclerView.OnScrollListener {
    private FeedHeaderHolder header;
    FeedHeaderScrollListener(FeedHeaderHolder headerHolder) {
        this.header = headerHolder;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Removing any queued run before posting keeps repeated idle states from stacking runs of
        // the same runnable.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeCallbacks(header.preDrawRunnable);
            ScrollCompat.postRunnable(recyclerView, header.preDrawRunnable);
        }
        boolean showFab;
        // The fab hides only when the list is away from the top and the last large scroll moved
        // toward the start (dy < 0).
        if (FeedHeaderHolder.isAtTop(recyclerView) || !this.header.pendingLayout) {
            showFab = true;
        } else {
            showFab = false;
        }
        if (showFab) {
            if (this.header.fab != null) {
                this.header.fab.show(true);
            }
        } else {
            if (this.header.fab != null) {
                this.header.fab.hide(true);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 只有滚动距离足够大时才更新滚动方向
        if (Math.abs(dy) > DisplayUtils.dpToPx(5f)) {
            this.header.pendingLayout = dy < 0;
        }
        // While the header is out of the list, progress is forced to 1 and the offset listeners
        // are not updated.
        if (this.header.itemView.getParent() == null) {
            this.header.updateSlideOffset(false, 1);
            return;
        }
        int headerHeight;

        int padding = this.header.itemView.getTop();

        // The offset is how far the header's top sits above the list's top; e.g. a top of -60
        // gives 60.
        float calculateOffset = -padding;
        float transformProgress;

        this.header.prefs = ScreenSaverPrefs.getInstance(DependenceHolder.instance.getContext());

        // The height depends on the stored big-card flag, which is re-read from prefs on every
        // scroll and kept in header.prefs.
        if (this.header.prefs.getBoolean("current_is_big_card", false)) {
            headerHeight = this.header.itemView.getResources().getDimensionPixelSize(R.dimen.ee);
        } else {
            headerHeight = this.header.itemView.getResources().getDimensionPixelSize(R.dimen.ef);

        }
        // Progress is offset divided by height, clamped to 0..1; e.g. offset 60 with height 240
        // gives 0.25.
        if (calculateOffset > headerHeight) {
            transformProgress = 1;
        } else if (calculateOffset > 0) {

            transformProgress = calculateOffset / headerHeight;
        } else {
            transformProgress = 0;
        }
        // Listeners get the same offset capped at the height, but it is not clamped below 0.
        for (ProgressListener l : this.header.listeners) {
            if (calculateOffset > headerHeight) {
                l.setOffset(headerHeight);
            } else {
                l.setOffset(calculateOffset);
            }

        }
        // Values within 1.1 px of either end snap to 0 or 1. For example, height 220 gives a band
        // of 0.005, so 0.996 becomes 1 and 0.004 becomes 0.
        float minProgressStart = 1.1f / (float) headerHeight;
        float maxProgressStart = 1f - minProgressStart;
        if (transformProgress >= maxProgressStart) {
            transformProgress = 1f;
        } else if (transformProgress <= minProgressStart) {
            transformProgress = 0f;
        }
        this.header.updateSlideOffset(false, transformProgress);
    }
}
