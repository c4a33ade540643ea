/*
 * Main-looper Runnable from the first lazy load that requests FeedView's first load, but only
 * while the fragment still holds a feed view.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import com.drarivik.screensavernew3.sideslipwidget.FeedView;

final class FirstLoadTask implements Runnable {
    private ScreenSaverMainFragment fragment;

    FirstLoadTask(ScreenSaverMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.feedView != null) {
            FeedView.requestFirstLoad();
        }
    }
}
