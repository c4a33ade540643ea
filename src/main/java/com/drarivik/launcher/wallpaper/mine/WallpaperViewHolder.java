/*
 * Holds the views and bound wallpapers of one two-cell list row. The first row fills both
 * container fields and rightImage; other rows fill rowContainer and both images.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.view.View;

import com.drarivik.launcher.widget.roundedimageview.RoundedImageView;

public final class WallpaperViewHolder
{
  View leftContainer;
  public RoundedImageView leftImage;
  LocalWallpaper leftWallpaper;
  View rightContainer;
  public RoundedImageView rightImage;
  LocalWallpaper rightWallpaper;
  public View rowContainer;
}
