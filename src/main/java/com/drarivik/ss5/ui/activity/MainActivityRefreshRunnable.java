package com.drarivik.ss5.ui.activity;

/**
 * Wraps openNextScreen so it can be posted to a message queue.
 */
final class MainActivityRefreshRunnable implements Runnable {
    private ScreenSaverMainActivity activity;

    MainActivityRefreshRunnable(ScreenSaverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScreenSaverMainActivity.openNextScreen(activity);
    }
}
