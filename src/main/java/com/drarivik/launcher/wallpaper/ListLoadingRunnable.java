package com.drarivik.launcher.wallpaper;

/**
 * Runnable that switches the wallpaper list's view into its loading state, and does nothing while
 * that view is null.
 */
final class ListLoadingRunnable implements Runnable {

    private WallpaperList wallpaperList;

    ListLoadingRunnable(WallpaperList wallpaperList){
        this.wallpaperList = wallpaperList;
    }

    @Override
    public final void run() {
        if (this.wallpaperList.listView != null) {
            this.wallpaperList.listView.showLoading();
        }

    }

}
