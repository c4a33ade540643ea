/*
 * Posts a new ScreenStateEvent to ScreenSaverReporter each time it runs; it keeps no state of its
 * own.
 */
package com.drarivik.screensavershared.base;

import com.drarivik.screensavernew.util.ScreenSaverReporter;
import com.drarivik.screensavershared.base.event.ScreenStateEvent;

final class ScreenStateNotifierOne implements Runnable {
    ScreenStateNotifierOne() {
    }

    @Override
    public final void run() {
        ScreenSaverReporter.report(new ScreenStateEvent());
    }
}
