/*
 * Single-method callback that reports whether an operation succeeded; SaveNetWallpaperTask reports
 * through it.
 */
package com.drarivik.launcher.wallpaper.mine;

public abstract interface ResultCallback
{
  public abstract void onResult(boolean success);
}
