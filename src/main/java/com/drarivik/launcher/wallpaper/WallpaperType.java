/*
 * Names the two online wallpaper lists; each has a fixed id, independent of declaration order,
 * that getId returns.
 */
package com.drarivik.launcher.wallpaper;

/**
 * The online lists a wallpaper can come from; the id is the list's typeId in requests and keys.
 */
public enum WallpaperType {
    HotType(1),
    FavoriteType(2);

    private final int id;

    WallpaperType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
