/*
 * Runs once the wallpaper setting screen has closed: it hides the detail page's loading view and
 * lets its pager be dragged again.
 */
package com.drarivik.launcher.wallpaper;

import android.view.View;

/** After the wallpaper setting screen closes: the detail page takes input again. */
final class SettingFinishedRunnable implements Runnable {
    private final WallpaperDetail.WallpaperSettingActivityFinishedReceiver receiver;

    SettingFinishedRunnable(WallpaperDetail.WallpaperSettingActivityFinishedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The detail is read when the task runs, so a receiver that has no detail by then is
        // skipped.
        WallpaperDetail detail = receiver.detail;
        if (detail != null) {
            detail.loadingView.setVisibility(View.GONE);
            detail.pager.setCanDrage(true);
        }
    }
}
