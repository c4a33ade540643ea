/*
 * Sets the local flag on the left and middle Theme of each related-theme row by matching package
 * names against an installed-themes list, then refreshes the related adapter. ThemeListCallback
 * posts it once that list arrives.
 */
package com.drarivik.launcher.wallpaper;

import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeTriple2;
import com.drarivik.launcher.theme.ZipTheme;

import java.util.List;

final class MarkLocalThemesTask implements Runnable {
    private ThemeListCallback callback;
    private List themes;

    MarkLocalThemesTask(ThemeListCallback themeListCallback, List list) {
        this.callback = themeListCallback;
        this.themes = list;
    }

    @Override
    public final void run() {
        WallpaperDetailController wallpaperDetailController = this.callback.controller;
        if (wallpaperDetailController.themes != null) {
            for (ThemeTriple2 themeTriple : wallpaperDetailController.themes) {
                Theme theme = themeTriple.leftTheme;
                Theme theme2 = themeTriple.midTheme;
                // Flags are reset first so a theme no longer in the list loses its mark; any match
                // then sets it. Nulls and ZipTheme entries never count, so a row whose package
                // appears only as a ZipTheme stays non-local.
                theme.setIsLocal(false);
                if (theme2 != null) {
                    theme2.setIsLocal(false);
                }
                for (Theme theme3 : (List<Theme>) this.themes) {
                    if (!(theme3 == null || (theme3 instanceof ZipTheme))) {
                        if (theme3.getPackageName().equals(theme.getPackageName())) {
                            theme.setIsLocal(true);
                        }
                        if (theme2 != null && theme3.getPackageName().equals(theme2.getPackageName())) {
                            theme2.setIsLocal(true);
                        }
                    }
                }
            }
            wallpaperDetailController.relatedAdapter.notifyDataSetChanged();
        }
    }
}
