/*
 * Posted by SS5Launcher.onLaunch on the finish flag; on the main thread it asks the cover to close
 * with event 0 and no callback.
 */
package com.drarivik.screensavershared.base.launcher;

final class  FinishSS5Task implements Runnable {
    private SS5Launcher ss5Launcher;

    FinishSS5Task(SS5Launcher SS5Launcher) {
        this.ss5Launcher = SS5Launcher;
    }

    @Override
    public void run() {
        ss5Launcher.screenSaverView.closeCoverIfNeeded(0, null);
    }

}
