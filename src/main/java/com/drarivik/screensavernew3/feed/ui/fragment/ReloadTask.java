/*
 * Runnable that starts the fragment's sliding text; slideText must be set before it runs.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class ReloadTask implements Runnable {
    private ScreenSaverNewFragment fragment;

    ReloadTask(ScreenSaverNewFragment screenSaverNewFragment) {
        this.fragment = screenSaverNewFragment;
    }

    @Override
    public final void run() {
        this.fragment.slideText.startSlide();
    }
}
