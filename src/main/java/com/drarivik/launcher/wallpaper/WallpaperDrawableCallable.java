package com.drarivik.launcher.wallpaper;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;

import java.util.concurrent.Callable;

/**
 * Callable that reads the current system wallpaper as a BitmapDrawable. It returns null if
 * getDrawable throws or returns something other than a BitmapDrawable, since the failed cast is
 * caught too. WallpaperUtils runs it via callOnUiThread when a direct read fails.
 */
final class WallpaperDrawableCallable implements Callable {

    private WallpaperManager wallpaperManager;

    WallpaperDrawableCallable(WallpaperManager wallpaperManager){
        this.wallpaperManager = wallpaperManager;
    }

    @Override
    public final Object call(){

        return loadDrawable();
    }

    private BitmapDrawable loadDrawable() {
        BitmapDrawable ret = null;
        try {
            ret = (BitmapDrawable) this.wallpaperManager.getDrawable();
        } catch (Exception e) {
        }
        return ret;
    }

}
