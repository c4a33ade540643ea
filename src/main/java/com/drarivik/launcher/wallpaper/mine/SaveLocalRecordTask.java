/*
 * Replaces the database row for one wallpaper. It deletes any row with the same source id whose
 * local_time is not -1, then inserts a new row stamped with the current time in milliseconds. An
 * IllegalStateException from the database is printed, and the remaining steps are skipped.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.content.ContentValues;

final class SaveLocalRecordTask
  implements Runnable
{
  private LocalWallpaperManager manager;
  private LocalWallpaper wallpaper;
  
  SaveLocalRecordTask(LocalWallpaperManager manager, LocalWallpaper wallpaper)
  {
    this.manager = manager;
    this.wallpaper = wallpaper;
  }
  
  @Override
  public final void run()
  {
    try
    {
      this.manager.dbHelper.delete("wallpaper", " local_time <> ? and souce_id = ?", new String[] { "-1", "" + this.wallpaper.getId() });
      ContentValues values = new ContentValues();
      values.put("souce_id", Long.valueOf(this.wallpaper.getId()));
      values.put("thumbUrl", this.wallpaper.getThumbUrl());
      values.put("url", this.wallpaper.getUrl());
      values.put("categoryId", Integer.valueOf(this.wallpaper.getCategoryId()));
      // local_time is stored as the text of the epoch milliseconds, which is never -1. The new row
      // is therefore returned by the list query that excludes -1.
      values.put("local_time", "" + System.currentTimeMillis());
      values.put("user_upload", Integer.valueOf(!this.wallpaper.isUser() ? 0 : 1));
      values.put("author", this.wallpaper.getAuthor());
      values.put("local_filename", this.wallpaper.getFileName());
      // The thumbnail name is the same file name, in cacheDir.
      values.put("local_thumbnail_filename", this.wallpaper.getFileName());
      values.put("live_wp_down_url", this.wallpaper.getLiveWpDownUrl());
      this.manager.dbHelper.insert2("wallpaper", values);
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
    }
  }
}
