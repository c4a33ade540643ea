/*
 * Saves a downloaded wallpaper to disk and makes it the current wallpaper. The file is named after
 * the wallpaper id, and a SaveLocalRecordTask is posted for the database row. The full image goes
 * to wallpaperDir, taken from the bitmap, the raw bytes or the wallpaper's own big bitmap, and a
 * low-quality thumbnail goes to cacheDir. The path is then recorded through DependenceHolder and
 * the manager is asked to scan the file. The ResultCallback gets true when all of this completes
 * and false when an Exception is caught.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;

import com.drarivik.launcher.util.StringUtils;
import com.drarivik.launcher.wallpaper.NetWallpaper;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveNetWallpaperTask
  implements Runnable
{
  private Bitmap bitmap;
  private byte[] bytes;
  private ResultCallback onDone;
  private LocalWallpaperManager manager;
  private NetWallpaper netWallpaper;
  
  SaveNetWallpaperTask(LocalWallpaperManager manager, NetWallpaper netWallpaper, Bitmap bitmap, byte[] bytes, ResultCallback onDone)
  {
    this.manager = manager;
    this.netWallpaper = netWallpaper;
    this.bitmap = bitmap;
    this.bytes = bytes;
    this.onDone = onDone;
  }
  
  @Override
  public final void run()
  {
    // The name is StringUtils.toFileName of the id text plus .jpg. The same name is used for the
    // image, the thumbnail and both file-name columns of the record.
    String fileName = StringUtils.toFileName(String.valueOf(this.netWallpaper.getId())) + ".jpg";
    FileOutputStream wallpaperStream = null;
    FileOutputStream thumbStream = null;
    try
    {
      LocalWallpaper wallpaper = new LocalWallpaper(this.netWallpaper);
      wallpaper.setFileName(fileName);
      wallpaper.setThumbnailFileName(fileName);
      // ids -1 and -2 get no database record
      if ((this.netWallpaper.getId() != -1L) && (this.netWallpaper.getId() != -2L))
      {
        LocalWallpaperManager instance = LocalWallpaperManager.getInstance();
        if (instance.handler != null) {
          // The record is posted before any file is written, so the row can exist even when the
          // writes below fail.
          instance.handler.post(new SaveLocalRecordTask(instance, wallpaper));
        }
      }
      File wallpaperFile = new File(this.manager.wallpaperDir, fileName);
      wallpaperStream = new FileOutputStream(wallpaperFile);
      // Source order is a live bitmap first, then raw bytes, then the wallpaper's big bitmap. If
      // getBigBitmap returns null here, the resulting exception is caught and leads to
      // onResult(false).
      if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
      {
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, wallpaperStream);
      }
      else if (this.bytes != null)
      {
        wallpaperStream.write(this.bytes);
        wallpaperStream.flush();
      }
      else
      {
        this.netWallpaper.getBigBitmap().compress(Bitmap.CompressFormat.JPEG, 100, wallpaperStream);
      }
      File thumbFile = new File(this.manager.cacheDir, fileName);
      thumbStream = new FileOutputStream(thumbFile);
      // The thumbnail comes from the thumb bitmap if usable, otherwise from the big bitmap. With
      // neither, an empty thumbnail file is left in cacheDir.
      if ((this.netWallpaper.getThumbBitmap() != null) && (!this.netWallpaper.getThumbBitmap().isRecycled())) {
        this.netWallpaper.getThumbBitmap().compress(Bitmap.CompressFormat.JPEG, 10, thumbStream);
      } else if ((this.netWallpaper.getBigBitmap() != null) && (!this.netWallpaper.getBigBitmap().isRecycled())) {
        this.netWallpaper.getBigBitmap().compress(Bitmap.CompressFormat.JPEG, 10, thumbStream);
      }
      String path = wallpaperFile.getAbsolutePath();
      // Reached only after both writes succeed, so a failed save leaves the current wallpaper URL
      // unchanged.
      DependenceHolder.instance.setWallpaperUrl(path);
      this.manager.scanFile(wallpaperFile);
    }
    catch (Exception e)
    {
      if (wallpaperStream != null) {
        try
        {
          wallpaperStream.close();
        }
        catch (IOException closeError) {}
      }
      if (thumbStream != null) {
        try
        {
          thumbStream.close();
        }
        catch (IOException closeError) {}
      }
      if (this.onDone != null) {
        this.onDone.onResult(false);
      }
      return;
    }
    catch (Throwable e)
    {
      if (wallpaperStream != null) {
        try
        {
          wallpaperStream.close();
        }
        catch (IOException closeError) {}
      }
      if (thumbStream != null) {
        try
        {
          thumbStream.close();
        }
        catch (IOException closeError) {}
      }
      if (this.onDone != null) {
        this.onDone.onResult(false);
      }
      throw e;
    }
    // The success path closes the streams here rather than in a finally block, because each catch
    // branch has already closed them and returned or rethrown.
    try
    {
      wallpaperStream.close();
    }
    catch (IOException e) {}
    try
    {
      thumbStream.close();
    }
    catch (IOException e) {}
    if (this.onDone != null) {
      this.onDone.onResult(true);
    }
  }
}
