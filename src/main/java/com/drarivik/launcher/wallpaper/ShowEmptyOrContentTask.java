/*
 * Updates the related-themes views after a failed request and keeps any rows already shown.
 */
package com.drarivik.launcher.wallpaper;

import android.view.View;
import com.alterel.theme.lockscreen.chargemaster.R;

final class ShowEmptyOrContentTask implements Runnable {
    private RelatedLoadCallback owner;

    ShowEmptyOrContentTask(RelatedLoadCallback relatedLoadCallback) {
        this.owner = relatedLoadCallback;
    }

    @Override
    public final void run() {
        WallpaperDetailController wallpaperDetailController = this.owner.controller;
        // With rows present, only the footer changes: the spinner is hidden and loadMoreText is
        // shown, made clickable and set to R.string.h7. With no rows, retryContainer is hidden and
        // loadingView and errorText are shown.
        if (wallpaperDetailController.themes.size() > 0) {
            wallpaperDetailController.loadingView.setVisibility(View.GONE);
            wallpaperDetailController.retryContainer.setVisibility(View.VISIBLE);
            wallpaperDetailController.loadMoreContainer.setVisibility(View.GONE);
            wallpaperDetailController.loadMoreProgress.setVisibility(View.GONE);
            wallpaperDetailController.loadMoreText.setVisibility(View.VISIBLE);
            wallpaperDetailController.loadMoreText.setClickable(true);
            wallpaperDetailController.loadMoreText.setText(R.string.h7);
            return;
        }
        wallpaperDetailController.loadingView.setVisibility(View.VISIBLE);
        wallpaperDetailController.retryContainer.setVisibility(View.GONE);
        wallpaperDetailController.errorText.setVisibility(View.VISIBLE);
    }
}
