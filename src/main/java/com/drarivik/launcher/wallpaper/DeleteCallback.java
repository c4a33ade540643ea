/*
 * Receives the result of a local wallpaper delete and posts it to MainHandler as a
 * DeleteResultRunnable, which reads the detail, controller and page position captured here.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Action;
import com.drarivik.launcher.wallpaper.mine.LocalWallpaperManager.WallpaperCallBack.Status;

final class DeleteCallback implements WallpaperCallBack {

    final WallpaperDetail detail;
    final WallpaperDetailController controller;
    final int position;
    
    DeleteCallback(WallpaperDetail wallpaperDetail,
            WallpaperDetailController controller, int currentItem) {
        detail = wallpaperDetail;
        this.controller = controller;
        this.position = currentItem;
    }

    @Override
    public void onResult(Action action, Object data, Status status) {
        // Only the status is forwarded; action and data are not used.
        MainHandler.postMessage(0, new DeleteResultRunnable(this,
                status));
    }
    
}
