/*
 * Carries an event type and its callback to the main thread, where run hands both to the cover
 * controller's closeCoverIfNeeded; SS5Launcher.dispatchEvent posts it.
 */
package com.drarivik.screensavershared.base.launcher;

import com.drarivik.screensaver.ui.AbstractRunnable;

final class DispatchSS5EventTask implements Runnable {
    private SS5Launcher ss5Launcher;
    private int eventType;
    private AbstractRunnable eventArg;

    DispatchSS5EventTask(SS5Launcher SS5Launcher, int eventType, AbstractRunnable arg) {
        this.ss5Launcher = SS5Launcher;
        this.eventType = eventType;
        this.eventArg = arg;
    }

    public void run() {
        // The controller is read when the task runs, so a null view at that moment drops the
        // event.
        if (this.ss5Launcher.screenSaverView != null) {
            this.ss5Launcher.screenSaverView.closeCoverIfNeeded(this.eventType, this.eventArg);
        }
    }
}
