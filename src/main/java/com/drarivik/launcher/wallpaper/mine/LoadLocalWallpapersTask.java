/*
 * Reads the saved wallpaper rows from the database, drops the one whose file path matches the
 * wallpaper currently set, sorts the rest and hands the list to the caller's weakly held callback.
 * A database that cannot be opened still yields an empty list. The status passed with the list is
 * suc.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class LoadLocalWallpapersTask
  implements Runnable
{
  private WeakReference callbackRef;
  private boolean finished;
  private LocalWallpaperManager manager;
  
  LoadLocalWallpapersTask(LocalWallpaperManager manager, WeakReference callbackRef)
  {
    this.manager = manager;
    this.finished = false;
    this.callbackRef = callbackRef;
  }
  
  @Override
  public final void run()
  {
    Cursor cursor = null;
    try
    {
      cursor = this.manager.dbHelper.rawQuery("select * from wallpaper where local_time <> ?", new String[] { "-1" });
    }
    catch (SQLiteCantOpenDatabaseException e)
    {
      e.printStackTrace();
    }
    // fromCursorLocal gets a null cursor when the open failed. A null list is replaced by an empty
    // one below, so the callback never receives null.
    List list = LocalWallpaper.fromCursorLocal(cursor);
    if (cursor != null) {
      cursor.close();
    }
    if (list == null) {
      list = new ArrayList();
    }
    if (this.manager.wallpaperDir != null)
    {
      // the wallpaper currently in use is left out of the list
      String currentPath = DependenceHolder.instance.getWallpaperUrl();
      Iterator iterator = list.iterator();
      while (iterator.hasNext())
      {
        LocalWallpaper wallpaper = (LocalWallpaper)iterator.next();
        // The path is rebuilt as the absolute wallpaperDir path, a separator and the file name.
        // The stored wallpaper URL only matches when it has exactly that form, as
        // SaveNetWallpaperTask writes it.
        String path = this.manager.wallpaperDir.getAbsolutePath() + File.separator + wallpaper.getFileName();
        if (currentPath.equals(path)) {
          iterator.remove();
        }
      }
    }
    // Sorting uses LocalWallpaper's natural order.
    Collections.sort(list);
    LocalWallpaperManager.WallpaperCallBack callback = (LocalWallpaperManager.WallpaperCallBack)this.callbackRef.get();
    if (callback != null) {
      callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.getList, list, LocalWallpaperManager.WallpaperCallBack.Status.suc);
    }
  }
}
