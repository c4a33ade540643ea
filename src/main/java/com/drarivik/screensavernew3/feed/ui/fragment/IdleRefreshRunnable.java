/*
 * Moves the ad item to the top of the fragment's feed adapter, but does nothing while the
 * RecyclerView is computing a layout.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class IdleRefreshRunnable implements Runnable {

    private ScreenSaverNewFragment fragment;

    IdleRefreshRunnable(final ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.recyclerView.isComputingLayout()) {
            fragment.feedAdapter.moveAdToTop();
        }
    }
}
