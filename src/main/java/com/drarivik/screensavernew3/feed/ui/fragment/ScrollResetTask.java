/*
 * Runnable that rebinds only the first list item. It does so only when the RecyclerView is idle,
 * not computing layout, and the adapter exists; otherwise it does nothing.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class ScrollResetTask implements Runnable {
    private ScreenSaverNewFragment fragment;

    ScrollResetTask(ScreenSaverNewFragment screenSaverNewFragment) {
        this.fragment = screenSaverNewFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.recyclerView != null && this.fragment.recyclerView.getScrollState() == 0 && !this.fragment.recyclerView.isComputingLayout() && this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.notifyItemChanged(0);
        }
    }
}
