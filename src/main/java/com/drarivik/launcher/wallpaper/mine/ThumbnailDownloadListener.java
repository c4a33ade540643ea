/*
 * Turns the outcome of a thumbnail download started by LoadThumbnailTask into a getSmall callback.
 * It pairs the task's wallpaper with the downloaded bitmap, or with null on error.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.util.Pair;

import com.drarivik.launcher.download.ResultCallback;

final class ThumbnailDownloadListener
  implements ResultCallback
{
  private LoadThumbnailTask task;
  
  ThumbnailDownloadListener(LoadThumbnailTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onError(Object result)
  {
    Pair pair = new Pair(this.task.wallpaper, null);
    this.task.callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.getSmall, pair, LocalWallpaperManager.WallpaperCallBack.Status.fail);
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    Pair resultPair = (Pair)result;
    // The download result is a Pair whose second element is taken as the image; its first element
    // is not used.
    Pair pair = new Pair(this.task.wallpaper, resultPair.second);
    this.task.callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.getSmall, pair, LocalWallpaperManager.WallpaperCallBack.Status.suc);
  }
}
