package com.drarivik.launcher.wallpaper;

/**
 * Which view side the bitmap matches; the other side may overflow or leave bars.
 */
public enum WallpaperImageView$ScaleType {
    WidthFirst,
    HeightFirst
}
