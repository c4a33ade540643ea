/*
 * Hops to the main thread: each run posts a MainThreadRefresh to a new main-looper Handler, which
 * reports the ad page view there.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.os.Handler;
import android.os.Looper;

final class MainThreadPoster implements Runnable {

    final ScreenSaverNewFragment fragment;

    MainThreadPoster(final ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new MainThreadRefresh(this));
    }
}
