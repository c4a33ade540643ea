/*
 * Loads a bitmap for one wallpaper and delivers it to the callback as a (wallpaper, bitmap) Pair.
 * For a small request it may first send the cached thumbnail from cacheDir. It then either
 * downloads the thumb URL through DetailHolder, with ThumbnailDownloadListener forwarding the
 * result, or decodes the full file. A big request decodes the full file only. Any Throwable ends
 * with a fail result carrying a null bitmap.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.Request;
import com.drarivik.launcher.wallpaper.DetailHolder;

import java.io.File;

final class LoadThumbnailTask
  implements Runnable
{
  final LocalWallpaperManager.WallpaperCallBack callback;
  private boolean isBig;
  private int height;
  private LocalWallpaperManager manager;
  private int width;
  final LocalWallpaper wallpaper;
  
  LoadThumbnailTask(LocalWallpaperManager manager, boolean isBig, LocalWallpaper wallpaper, int width, LocalWallpaperManager.WallpaperCallBack callback, int height)
  {
    this.manager = manager;
    this.isBig = isBig;
    this.wallpaper = wallpaper;
    this.width = width;
    this.callback = callback;
    this.height = height;
  }
  
  @Override
  public final void run()
  {
    try
    {
      String thumbPath;
      // The cached thumbnail is used only for small requests whose wallpaper names a thumbnail
      // file.
      if ((!this.isBig) && (!TextUtils.isEmpty(this.wallpaper.getThumbnailFileName()))) {
        thumbPath = this.manager.cacheDir + File.separator + this.wallpaper.getThumbnailFileName();
      } else {
        thumbPath = null;
      }
      if (!TextUtils.isEmpty(thumbPath))
      {
        Bitmap thumbBitmap = this.manager.decodeBitmap(this.width, thumbPath, this.isBig);
        Pair thumbPair = new Pair(this.wallpaper, thumbBitmap);
        this.callback.onResult(LocalWallpaperManager.WallpaperCallBack.Action.getSmall, thumbPair, LocalWallpaperManager.WallpaperCallBack.Status.suc);
      }
      // This runs even after the cached thumbnail was delivered above. A small request with a
      // thumbnail file therefore gets a second getSmall result, from the download or from the full
      // file.
      if ((!this.isBig) && (!TextUtils.isEmpty(this.wallpaper.getThumbUrl())))
      {
        DetailHolder.getInstance().loadBitmapSized(this.wallpaper.getThumbUrl(), new ThumbnailDownloadListener(this), Request.Priority.LOW, this.width, this.height);
      }
      else
      {
        // With a thumb URL on a small request this branch is skipped. It covers every big request
        // and small ones without a thumb URL.
        Bitmap bitmap = this.manager.decodeBitmap(this.width, this.wallpaper.getFileName(), this.isBig);
        Pair pair = new Pair(this.wallpaper, bitmap);
        this.callback.onResult(this.isBig ? LocalWallpaperManager.WallpaperCallBack.Action.getBig : LocalWallpaperManager.WallpaperCallBack.Action.getSmall,
            pair, LocalWallpaperManager.WallpaperCallBack.Status.suc);
      }
    }
    catch (Throwable e)
    {
      Pair failPair = new Pair(this.wallpaper, null);
      this.callback.onResult(this.isBig ? LocalWallpaperManager.WallpaperCallBack.Action.getBig : LocalWallpaperManager.WallpaperCallBack.Action.getSmall,
          failPair, LocalWallpaperManager.WallpaperCallBack.Status.fail);
    }
  }
}
