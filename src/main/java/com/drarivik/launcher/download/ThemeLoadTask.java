/*
 * Runnable posted by loadThemes. It reads the installed themes, keeps them on the manager and
 * posts a copy to the callback through ThemeDeliverTask.
 */
package com.drarivik.launcher.download;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.theme.InstalledThemeLoader;
import com.drarivik.launcher.theme.Theme;

import java.util.ArrayList;
import java.util.List;

final class ThemeLoadTask implements Runnable {

    final ResultCallback<List<Theme>> callback;
    private BaseDataManager manager;

    ThemeLoadTask(BaseDataManager manager, ResultCallback<List<Theme>> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.themes = InstalledThemeLoader.getInstance().getInstalledThemes();
        // The callback gets its own list, so changes it makes to the list do not alter
        // manager.themes.
        List<Theme> themes = new ArrayList<Theme>();
        themes.addAll(manager.themes);
        MainHandler.post(0, new ThemeDeliverTask(this, themes));
    }
}
