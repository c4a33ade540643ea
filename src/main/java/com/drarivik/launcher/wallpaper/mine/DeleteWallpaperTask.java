/*
 * Starts a wallpaper deletion by posting a DeleteLocalRecordTask to the manager singleton's
 * handler. That task is chained to a DeleteWallpaperCallback, which deletes the files and notifies
 * the weakly held caller callback.
 */
package com.drarivik.launcher.wallpaper.mine;

import java.lang.ref.WeakReference;

public final class DeleteWallpaperTask
  implements Runnable
{
  final WeakReference callbackRef;
  final LocalWallpaperManager manager;
  final LocalWallpaper wallpaper;
  
  public DeleteWallpaperTask(LocalWallpaperManager manager, LocalWallpaper wallpaper, WeakReference callbackRef)
  {
    this.manager = manager;
    this.wallpaper = wallpaper;
    this.callbackRef = callbackRef;
  }
  
  @Override
  public final void run()
  {
    LocalWallpaperManager instance = LocalWallpaperManager.getInstance();
    LocalWallpaper wallpaper = this.wallpaper;
    DeleteWallpaperCallback callback = new DeleteWallpaperCallback(this);
    // With no handler nothing is posted, and the caller is never called back.
    if (instance.handler != null) {
      instance.handler.post(new DeleteLocalRecordTask(instance, wallpaper, callback));
    }
  }
}
