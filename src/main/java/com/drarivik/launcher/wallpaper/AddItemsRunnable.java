/*
 * Defers a wallpaper list update: when run, it hands the stored items to
 * WallpaperList.updateWallpapers with false, so the update can be posted to run later.
 */
package com.drarivik.launcher.wallpaper;

import java.util.List;

final class AddItemsRunnable implements Runnable {

    private WallpaperList wallpaperList;
    private List items;

    AddItemsRunnable(WallpaperList wallpaperList, List items){
        this.wallpaperList = wallpaperList;
        this.items = items;
    }

    @Override
    public final void run() {
        this.wallpaperList.updateWallpapers(this.items, false);
    }

}
