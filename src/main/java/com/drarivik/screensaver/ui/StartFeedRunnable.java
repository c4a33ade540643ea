package com.drarivik.screensaver.ui;

final class StartFeedRunnable implements Runnable {

    private MainLayout layout;
    /** @param layout MainLayout scope */
    StartFeedRunnable(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        // slideText must be set before this runs.
        layout.slideText.startSlide();
    }
}
