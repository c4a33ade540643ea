/*
 * Forwards a boolean result to the holder task's detail view, which then loads the detail image
 * for the holder's item using that success flag.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.wallpaper.mine.ResultCallback;

final class DetailCallbackAdapter implements ResultCallback {
    private WallpaperSetTask holder;

    DetailCallbackAdapter(WallpaperSetTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(boolean success) {
        holder.detail.loadDetailImage(holder.item, success);
    }
}
