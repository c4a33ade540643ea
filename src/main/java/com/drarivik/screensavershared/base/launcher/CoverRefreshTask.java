package com.drarivik.screensavershared.base.launcher;

import android.content.Context;

import com.talvelor.cover.data.AdPreloadControl;

/**
 * Wraps the locker-activity ad preload refresh so it can be posted as a Runnable.
 */
final class CoverRefreshTask implements Runnable {
    private Context appContext;

    CoverRefreshTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        AdPreloadControl.refreshLockerActivity(this.appContext);
    }
}
