/*
 * Redraws the percent labels of a WallpaperDetailController from its progress field;
 * ProgressTicker runs it directly and setProgress posts it to the owner's handler.
 */
package com.drarivik.launcher.wallpaper;

import android.view.View;

final class ProgressTextUpdater implements Runnable {
    private WallpaperDetailController controller;

    ProgressTextUpdater(WallpaperDetailController wallpaperDetailController) {
        this.controller = wallpaperDetailController;
    }

    @Override
    public final void run() {
        // At 100 both labels are hidden. Below that, each label is made visible only while
        // progressContainer is GONE, so the loading state set by updateLoadingView keeps them
        // hidden. Both labels get the same text; 37 becomes "37%".
        if (this.controller.progress == 100) {
            this.controller.percentText.setVisibility(View.GONE);
            this.controller.percentLabel.setVisibility(View.GONE);
        } else {
            if (this.controller.percentText.getVisibility() != View.VISIBLE) {
                if (this.controller.progressContainer.getVisibility() == View.GONE) {
                    this.controller.percentText.setVisibility(View.VISIBLE);
                }
            }
            if (this.controller.percentLabel.getVisibility() != View.VISIBLE) {
                if (this.controller.progressContainer.getVisibility() == View.GONE) {
                    this.controller.percentLabel.setVisibility(View.VISIBLE);
                }
            }
            this.controller.percentText.setText(this.controller.progress + "%");
            this.controller.percentLabel.setText(this.controller.progress + "%");
        }
    }
}
