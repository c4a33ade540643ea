/*
 * Posted by WallpaperSetTask when its resource bitmap fails to load; reloads the owner's detail
 * image for its item, passing false.
 */
package com.drarivik.launcher.wallpaper;

final class WallpaperReloadTask implements Runnable {
    private WallpaperSetTask owner;
    WallpaperReloadTask(WallpaperSetTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        owner.detail.loadDetailImage(owner.item, false);
    }
}
