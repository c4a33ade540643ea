/*
 * Forwards the wallpaper save result to the clip page of the task that created this callback.
 */
package com.drarivik.launcher.wallpaper.mine;

final class WallpaperSaveCallback implements ResultCallback {
    private SaveWallpaperTask task;

    WallpaperSaveCallback(SaveWallpaperTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(boolean result) {
        task.clip.postClipResult(result);
    }
}
