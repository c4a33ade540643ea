/*
 * Posts a FeedLoadRunnable to the main looper, so the ad page-view report runs on the UI thread.
 */
package com.drarivik.screensaver.ui;

import android.os.Handler;
import android.os.Looper;

final class DeferredFeedRunnable implements Runnable {
    final MainLayout layout;
    DeferredFeedRunnable(MainLayout layout){
        this.layout = layout;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new FeedLoadRunnable(this));
    }
}
