package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in its method signatures;
 * SDK 35 lacks it, so WallpaperManager can't be shadowed without it. Only its name is needed.
 */
public final class WallpaperDescription {
}
