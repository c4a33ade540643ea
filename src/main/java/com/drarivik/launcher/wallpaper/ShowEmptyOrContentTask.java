package com.drarivik.launcher.wallpaper;

import com.alterel.theme.lockscreen.chargemaster.R;

/**
 * Runs on failure. With themes already listed, the footer becomes a tappable text. With none, the
 * loading view stays and the error text is shown.
 */
final class ShowEmptyOrContentTask implements Runnable {
    private RelatedLoadCallback owner;

    ShowEmptyOrContentTask(RelatedLoadCallback relatedLoadCallback) {
        this.owner = relatedLoadCallback;
    }

    @Override
    public final void run() {
        WallpaperDetailController wallpaperDetailController = this.owner.controller;
        if (wallpaperDetailController.themes.size() > 0) {
            wallpaperDetailController.loadingView.setVisibility(8);
            wallpaperDetailController.retryContainer.setVisibility(0);
            wallpaperDetailController.loadMoreContainer.setVisibility(8);
            wallpaperDetailController.loadMoreProgress.setVisibility(8);
            wallpaperDetailController.loadMoreText.setVisibility(0);
            wallpaperDetailController.loadMoreText.setClickable(true);
            wallpaperDetailController.loadMoreText.setText(R.string.h7);
            return;
        }
        wallpaperDetailController.loadingView.setVisibility(0);
        wallpaperDetailController.retryContainer.setVisibility(8);
        wallpaperDetailController.errorText.setVisibility(0);
    }
}
