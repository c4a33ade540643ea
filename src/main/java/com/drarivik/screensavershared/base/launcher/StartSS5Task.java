/*
 * Main-thread task posted by startSS5 that applies one request to the cover. With flag 0x100000
 * the cover is put into the stopped-show state, attaching it first when it is not yet added;
 * without it the cover is shown, again attaching first when needed. After a stop on an added cover
 * it checks the cover's visible area and kills the process when that area is zero.
 */
package com.drarivik.screensavershared.base.launcher;

import android.graphics.Rect;
import android.os.Process;

import com.drarivik.ss5.CoverController;
import com.drarivik.ss5.CoverLog;
import com.drarivik.ss5.CoverStatus;

final class StartSS5Task implements Runnable {
    private SS5Launcher ss5Launcher;
    private LaunchRequest request;

    StartSS5Task(SS5Launcher SS5Launcher, final LaunchRequest request) {
        this.ss5Launcher = SS5Launcher;
        this.request = request;
    }

    public void run() {
        if ((this.request.mFlags & 0x100000) != 0) {
            if (CoverStatus.isAdded()) {
                this.ss5Launcher.screenSaverView.stopShowView(this.request.mFlags);
                CoverController coverController = this.ss5Launcher.screenSaverView;
                // The check needs a built frame, an attached controller and a cover that is still
                // added after stopShowView.
                if (coverController.coverFrame != null && coverController.attached && CoverStatus.isAdded()) {
                    Rect visibleRect = new Rect();
                    coverController.coverFrame.getGlobalVisibleRect(visibleRect);
                    CoverLog.logError(CoverController.TAG, visibleRect.width() + " * " + visibleRect.height());
                    // Either side being zero gives zero area, e.g. 1080 * 0, and the process is
                    // killed.
                    if (visibleRect.width() * visibleRect.height() == 0) {
                        CoverLog.logError(CoverController.TAG, "Restart Process by wrong window state");
                        Process.killProcess(Process.myPid());
                    }
                }
            } else {
                // Attaching first means stopShowView then acts on a cover already in the window.
                this.ss5Launcher.screenSaverView.setWindowHost(this.ss5Launcher.touchController);
                this.ss5Launcher.screenSaverView.attachCover(this.request.mFlags);
                this.ss5Launcher.screenSaverView.stopShowView(this.request.mFlags);
            }
        } else {
            if (CoverStatus.isAdded()) {
                this.ss5Launcher.screenSaverView.startShowView(this.request.mFlags);
            } else {
                this.ss5Launcher.screenSaverView.setWindowHost(this.ss5Launcher.touchController);
                this.ss5Launcher.screenSaverView.attachCover(this.request.mFlags);
            }
        }
    }
}
