/*
 * Aligns the weather widget to the time and date views, but only when weather is shown and a
 * weather controller exists.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

final class ScrollUpdateRunnable implements Runnable {

    private ScreenSaverNewFragment fragment;

    ScrollUpdateRunnable(final ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.weatherShown && fragment.weatherController != null) {
            fragment.weatherWidget.alignToAnchors(fragment.timeView, fragment.dateView);
        }
    }
}
