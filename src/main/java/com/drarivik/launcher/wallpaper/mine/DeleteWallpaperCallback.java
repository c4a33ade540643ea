/*
 * Finishes a wallpaper deletion after the database step. On success it removes the image from
 * wallpaperDir and the same-named file from cacheDir, then forwards the result, keyed by file
 * name, to the caller's callback if it is still reachable.
 */
package com.drarivik.launcher.wallpaper.mine;

import java.io.File;

final class DeleteWallpaperCallback
  implements LocalWallpaperManager.WallpaperCallBack
{
  private DeleteWallpaperTask task;
  
  DeleteWallpaperCallback(DeleteWallpaperTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onResult(LocalWallpaperManager.WallpaperCallBack.Action action, Object result, LocalWallpaperManager.WallpaperCallBack.Status status)
  {
    boolean success = false;
    if (status == LocalWallpaperManager.WallpaperCallBack.Status.suc) {
      success = true;
    }
    String fileName = this.task.wallpaper.getFileName();
    // Files are removed only after a successful row delete and only when wallpaperDir is set.
    // cacheDir is not checked on its own.
    if ((success) && (this.task.manager.wallpaperDir != null))
    {
      File wallpaperFile = new File(this.task.manager.wallpaperDir, fileName);
      if (wallpaperFile.exists()) {
        wallpaperFile.delete();
      }
      File thumbFile = new File(this.task.manager.cacheDir, fileName);
      if (thumbFile.exists()) {
        thumbFile.delete();
      }
    }
    // The caller's callback is held weakly and may have been collected; in that case the result is
    // dropped.
    LocalWallpaperManager.WallpaperCallBack callback = (LocalWallpaperManager.WallpaperCallBack)this.task.callbackRef.get();
    if (callback != null) {
      callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.delete, fileName,
          success ? LocalWallpaperManager.WallpaperCallBack.Status.suc : LocalWallpaperManager.WallpaperCallBack.Status.fail);
    }
  }
}
