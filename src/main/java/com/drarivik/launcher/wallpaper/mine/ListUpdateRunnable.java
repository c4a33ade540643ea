/*
 * Packs a layout, an action and its data into a Runnable, so a wallpaper result can be posted to a
 * thread and passed to LocalWallpaperListLayout.handleResult when it runs.
 */
package com.drarivik.launcher.wallpaper.mine;

final class ListUpdateRunnable implements Runnable {
  private LocalWallpaperManager.WallpaperCallBack.Action action;
  private Object data;
  private LocalWallpaperListLayout layout;

  ListUpdateRunnable(LocalWallpaperListLayout layout, LocalWallpaperManager.WallpaperCallBack.Action action, Object data,
                     LocalWallpaperManager.WallpaperCallBack.Status status) {
    super();
    this.layout = layout;
    this.action = action;
    this.data = data;
  }

  @Override
  public final void run() {
    LocalWallpaperListLayout.handleResult(layout, action, data);
  }
}
