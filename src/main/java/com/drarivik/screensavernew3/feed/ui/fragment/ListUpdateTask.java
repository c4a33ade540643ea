/*
 * Runnable that turns charge animation on and resets card animations. When the list is idle and
 * not laying out, it rebinds every item and then moves the welcome entry to the top.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class ListUpdateTask implements Runnable {
    private ScreenSaverNewFragment fragment;

    ListUpdateTask(ScreenSaverNewFragment screenSaverNewFragment) {
        this.fragment = screenSaverNewFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.setChargeAnimEnabled(true);
            this.fragment.feedAdapter.resetCardAnim();
        }
        if (this.fragment.recyclerView != null && this.fragment.recyclerView.getScrollState() == 0 && !this.fragment.recyclerView.isComputingLayout() && this.fragment.feedAdapter != null) {
            this.fragment.feedAdapter.notifyDataSetChanged();
            this.fragment.feedAdapter.moveWelcomeToTop();
        }
    }
}
