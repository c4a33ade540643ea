/*
 * Deletes the database row for one local wallpaper and reports the outcome to an optional
 * callback. DeleteWallpaperTask posts it on the manager's handler, chained to a
 * DeleteWallpaperCallback that then removes the files.
 */
package com.drarivik.launcher.wallpaper.mine;

final class DeleteLocalRecordTask
  implements Runnable
{
  private LocalWallpaperManager.WallpaperCallBack callback;
  private LocalWallpaperManager manager;
  private LocalWallpaper wallpaper;
  
  DeleteLocalRecordTask(LocalWallpaperManager manager, LocalWallpaper wallpaper, LocalWallpaperManager.WallpaperCallBack callback)
  {
    this.manager = manager;
    this.wallpaper = wallpaper;
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    long id = this.wallpaper.getId();
    // Matches rows by source id whose local_time is above the bound value -1. Zero deleted rows
    // reports fail, so deleting a wallpaper with no stored row counts as a failure.
    int deleted = this.manager.dbHelper.delete("wallpaper", "souce_id = ? and local_time > ?", new String[] { String.valueOf(id), "-1" });
    if (this.callback != null) {
      this.callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.delete, this.wallpaper,
          deleted > 0 ? LocalWallpaperManager.WallpaperCallBack.Status.suc : LocalWallpaperManager.WallpaperCallBack.Status.fail);
    }
  }
}
