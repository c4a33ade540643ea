/*
 * Sets the manager's wallpaperDir and cacheDir under a ChargeMaster folder on external storage,
 * trying primary storage first and secondary storage when the primary path is empty. If neither
 * path is found, both fields keep their previous values; the delete and list tasks test
 * wallpaperDir for null before using it.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.launcher.DeviceUtils;

import java.io.File;

final class InitDirsTask
  implements Runnable
{
  private Context context;
  private LocalWallpaperManager manager;
  
  InitDirsTask(LocalWallpaperManager manager, Context context)
  {
    this.manager = manager;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    LocalWallpaperManager manager = this.manager;
    Context context = this.context;
    String storagePath = DeviceUtils.getPrimaryExternalStoragePath(context);
    if (TextUtils.isEmpty(storagePath)) {
      storagePath = DeviceUtils.getSecondaryExternalStoragePath(context);
    }
    if (!TextUtils.isEmpty(storagePath))
    {
      String basePath = storagePath + File.separator;
      String appDir = basePath + "ChargeMaster";
      manager.wallpaperDir = new File(appDir + File.separator + "Wallpaper");
      // wallpaperDir is assigned before both older folder names are handed to moveToWallpaperDir,
      // and the Wallpaper folder is created only after those calls.
      manager.moveToWallpaperDir(appDir + "/.wallpaper");
      manager.moveToWallpaperDir(appDir + "/wallpaper");
      if (!manager.wallpaperDir.exists()) {
        manager.wallpaperDir.mkdirs();
      }
      // Thumbnails go in a Thumbnail subfolder of wallpaperDir, created on demand like the parent.
      manager.cacheDir = new File(manager.wallpaperDir, "Thumbnail");
      if (!manager.cacheDir.exists()) {
        manager.cacheDir.mkdirs();
      }
    }
    if (manager.wallpaperDir != null) {
      manager.wallpaperDir.exists();
    }
  }
}
