package com.drarivik.launcher.wallpaper;

/**
 * Passed to WallpaperSetTask; this page only ever passes set_wallpaper.
 */
public enum WallpaperDetail$SetWallpaperRunnableType {
    set_wallpaper,
    save_wallpaper
}
