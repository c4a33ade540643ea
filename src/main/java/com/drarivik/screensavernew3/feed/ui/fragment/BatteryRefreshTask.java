/*
 * Runnable that the main fragment posts two seconds after a charger connects, to redraw the
 * header's battery views if the feed view and header still exist.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class BatteryRefreshTask implements Runnable {
    private ScreenSaverMainFragment fragment;

    BatteryRefreshTask(ScreenSaverMainFragment screenSaverMainFragment) {
        this.fragment = screenSaverMainFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.feedView != null && this.fragment.feedView.feedView != null) {
            this.fragment.feedView.feedView.updateBatteryViews();
        }
    }
}
