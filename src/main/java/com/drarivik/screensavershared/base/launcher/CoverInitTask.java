package com.drarivik.screensavershared.base.launcher;

import android.content.Context;

import com.talvelor.cover.data.AdPreloadControl;

/**
 * Wraps the ad preload for a charge that just started, so it can be posted as a Runnable.
 */
final class CoverInitTask implements Runnable {
    private Context appContext;

    CoverInitTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        AdPreloadControl.preloadAdWhenConnect(this.appContext);
    }
}
