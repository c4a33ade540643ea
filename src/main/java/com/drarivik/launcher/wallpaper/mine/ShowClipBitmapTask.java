/*
 * Captures the clip as a bitmap, then on the activity's UI thread shows it with PreviewShowTask,
 * or runs ShowToastTask if the capture is null or recycled.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.graphics.Bitmap;

final class ShowClipBitmapTask
  implements Runnable
{
  final WallpaperClip clip;
  
  ShowClipBitmapTask(WallpaperClip clip)
  {
    this.clip = clip;
  }
  
  @Override
  public final void run()
  {
    Bitmap bitmap = this.clip.captureClip(true);
    if ((bitmap != null) && (!bitmap.isRecycled())) {
      this.clip.activity.runOnUiThread(new PreviewShowTask(this, bitmap));
    } else {
      this.clip.activity.runOnUiThread(new ShowToastTask(this));
    }
  }
}
