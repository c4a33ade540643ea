/*
 * Runnable that scrolls the feed to the top, turns charge animation off and resets card
 * animations. It then rebinds the whole list, but only when the list is idle and not laying out.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class ListRefreshTask implements Runnable {
    private ScreenSaverNewFragment fragment;

    ListRefreshTask(ScreenSaverNewFragment screenSaverNewFragment) {
        this.fragment = screenSaverNewFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.recyclerView != null) {
            this.fragment.recyclerView.scrollToPosition(0);
        }
        if (this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.setChargeAnimEnabled(false);
            this.fragment.feedAdapter.resetCardAnim();
        }
        // Scroll state 0 is idle; RecyclerView throws if notified while computing layout.
        if (this.fragment.recyclerView != null && this.fragment.recyclerView.getScrollState() == 0 && !this.fragment.recyclerView.isComputingLayout() && this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.notifyDataSetChanged();
        }
    }
}
