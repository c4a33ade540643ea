/*
 * Receives the installed-themes list that ApplyLoadedDataTask requests and posts a
 * MarkLocalThemesTask through MainHandler. A null list and any error are ignored, which leaves the
 * existing local flags as they were.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;

import java.util.List;

final class ThemeListCallback implements ResultCallback {
    final WallpaperDetailController controller;

    ThemeListCallback(WallpaperDetailController wallpaperDetailController) {
        this.controller = wallpaperDetailController;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        if (list != null) {
            MainHandler.post(0, new MarkLocalThemesTask(this, list));
        }
    }

    @Override
    public final void onError(Object result) {
    }
}
