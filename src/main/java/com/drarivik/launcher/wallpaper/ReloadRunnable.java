package com.drarivik.launcher.wallpaper;

/**
 * Runnable that tells the callback's list view its refresh has completed; the list view must be
 * non-null when it runs.
 */
final class ReloadRunnable implements Runnable {
    private WallpaperDataCallback callback;

    ReloadRunnable(WallpaperDataCallback callback){
        this.callback = callback;
    }

    @Override
	public final void run() {
        this.callback.wallpaperList.listView.onRefreshComplete();
    }
}
