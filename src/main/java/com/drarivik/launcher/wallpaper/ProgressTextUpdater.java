package com.drarivik.launcher.wallpaper;

/**
 * Writes progress into both percent views. At 100 both are hidden. Below 100 they are made visible
 * only while the spinner container is gone, so the two never show together.
 */
final class ProgressTextUpdater implements Runnable {
    private WallpaperDetailController controller;

    ProgressTextUpdater(WallpaperDetailController wallpaperDetailController) {
        this.controller = wallpaperDetailController;
    }

    @Override
    public final void run() {
        if (this.controller.progress == 100) {
            this.controller.percentText.setVisibility(8);
            this.controller.percentLabel.setVisibility(8);
        } else {
            if (this.controller.percentText.getVisibility() != 0) {
                if (this.controller.progressContainer.getVisibility() == 8) {
                    this.controller.percentText.setVisibility(0);
                }
            }
            if (this.controller.percentLabel.getVisibility() != 0) {
                if (this.controller.progressContainer.getVisibility() == 8) {
                    this.controller.percentLabel.setVisibility(0);
                }
            }
            this.controller.percentText.setText(this.controller.progress + "%");
            this.controller.percentLabel.setText(this.controller.progress + "%");
        }
    }
}
