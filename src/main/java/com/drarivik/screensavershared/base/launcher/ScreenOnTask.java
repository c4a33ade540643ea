/*
 * Posted by SS5Launcher.onUserAction; on the main thread it shows the cover with the given flags,
 * first attaching it to the launcher's window host when CoverStatus reports it not yet added.
 */
package com.drarivik.screensavershared.base.launcher;

import com.drarivik.ss5.CoverStatus;

final class ScreenOnTask implements Runnable {
    private SS5Launcher ss5Launcher;
    private int flags;

    ScreenOnTask(SS5Launcher ss5Launcher, int flags) {
        this.ss5Launcher = ss5Launcher;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (ss5Launcher.screenSaverView != null) {
            if (CoverStatus.isAdded()) {
                ss5Launcher.screenSaverView.startShowView(flags);
            } else {
                // The host is set before attachCover, so the cover goes into the launcher's touch
                // controller.
                ss5Launcher.screenSaverView.setWindowHost(ss5Launcher.touchController);
                ss5Launcher.screenSaverView.attachCover(flags);
            }
        }
    }
}
