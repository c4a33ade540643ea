/*
 * Runs a self-rescheduling tick that raises WallpaperDetailController.progress by one and redraws
 * it through progressUpdater; setProgress starts it and removes it from the owner's handler.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.MainHandler;

/** Advances the shown progress by one every 200 ms, up to 40, until real progress arrives. */
final class ProgressTicker implements Runnable {
    private WallpaperDetailController controller;

    ProgressTicker(WallpaperDetailController wallpaperDetailController) {
        this.controller = wallpaperDetailController;
    }

    @Override
    public final void run() {
        // It stops once progress reaches 40 or the owner has no handler; starting from the 2 set
        // by setProgress, that is 38 ticks 200 ms apart.
        if (this.controller.owner.handler == null || this.controller.progress >= 40) {
            if (this.controller.owner.handler != null) {
                this.controller.owner.handler.removeCallbacks(this);
            }
            return;
        }
        this.controller.progress = this.controller.progress + 1;
        this.controller.progressUpdater.run();
        MainHandler.postDelayed(0, this, 200L);
    }
}
