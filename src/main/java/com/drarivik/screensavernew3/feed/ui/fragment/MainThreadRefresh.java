/*
 * Main-thread half of MainThreadPoster, which asks AdManager to report an ad page view for the
 * poster's fragment.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import com.drarivik.screensavernew3.feed.ad2.AdManager;

final class MainThreadRefresh implements Runnable {

    private MainThreadPoster parent;

    MainThreadRefresh(MainThreadPoster poster) {
        parent = poster;
    }

    @Override
    public final void run() {
        AdManager.getInstance().reportPvForAd(parent.fragment);
    }
}
