package com.talvelor.ui.cover;

/**
 * Broadcast actions the cover listens to.
 */
public final class CoverBroadcasts {
    /** Sent when the user picks a new wallpaper. */
    public static final String ACTION_CHANGE_WALLPAPER = WallpaperUtils.CHANGE_WALLPAPER_ACTION;
}
