/*
 * Runs as a one-shot job that takes ownership of the given bitmap. After run returns the bitmap
 * has been recycled, so callers must not draw it again. Errors are swallowed, and nothing reports
 * whether the files were written.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one bitmap at full quality to wallpaperDir and at quality 10 to cacheDir, then
 * recycles it.
 */
public final class SaveBitmapsTask
  implements Runnable
{
  private Bitmap bitmap;
  private byte[] bytes;
  private String fileName;
  private LocalWallpaperManager manager;
  /**
   * Set to true in the constructor, so every run recycles the bitmap unless it was already
   * recycled.
   */
  private boolean recycleBitmap;
  
  public SaveBitmapsTask(LocalWallpaperManager manager, String fileName, Bitmap bitmap)
  {
    this.manager = manager;
    this.fileName = fileName;
    this.bitmap = bitmap;
    this.bytes = null;
    this.recycleBitmap = true;
  }
  
  @Override
  public final void run()
  {
    FileOutputStream wallpaperStream = null;
    FileOutputStream thumbStream = null;
    try
    {
      // Both files are opened, and so created or truncated, before the bitmap is checked. A null
      // or recycled bitmap therefore leaves two empty files behind.
      File wallpaperFile = new File(this.manager.wallpaperDir, this.fileName);
      wallpaperStream = new FileOutputStream(wallpaperFile);
      File thumbFile = new File(this.manager.cacheDir, this.fileName);
      thumbStream = new FileOutputStream(thumbFile);
      if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
      {
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, wallpaperStream);
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 10, thumbStream);
      }
    }
    catch (Exception e) {}
    finally
    {
      if (wallpaperStream != null) {
        try
        {
          wallpaperStream.close();
        }
        catch (IOException e) {}
      }
      if (thumbStream != null) {
        try
        {
          thumbStream.close();
        }
        catch (IOException e) {}
      }
      if ((this.bitmap != null) && (!this.bitmap.isRecycled()) && (this.recycleBitmap)) {
        this.bitmap.recycle();
      }
    }
  }
}
