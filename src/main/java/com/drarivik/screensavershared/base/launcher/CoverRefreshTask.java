package com.drarivik.screensavershared.base.launcher;

import android.content.Context;

import com.talvelor.cover.data.AdPreloadControl;

/**
 * Wraps the ad preload after the charger is unplugged, so it can be posted as a Runnable.
 */
final class CoverRefreshTask implements Runnable {
    private Context appContext;

    CoverRefreshTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        AdPreloadControl.preloadAdWhenNotConnect(this.appContext);
    }
}
