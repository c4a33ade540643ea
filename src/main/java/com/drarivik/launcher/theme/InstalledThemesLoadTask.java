/*
 * Runs the installed-theme scan, stores the shared result list on ThemeDataManager, and posts a
 * copy to the callback through MainHandler.
 */
package com.drarivik.launcher.theme;

import java.util.ArrayList;
import java.util.List;

import com.drarivik.launcher.MainHandler;
import com.drarivik.launcher.download.ResultCallback;

final class InstalledThemesLoadTask implements Runnable {
    private ThemeDataManager manager;
    final ResultCallback callback;

    InstalledThemesLoadTask(ThemeDataManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.manager.installedThemes = InstalledThemeLoader.getInstance().getInstalledThemes();
        // A copy is passed on because the next scan clears and refills the shared list.
        List arrayList = new ArrayList();
        arrayList.addAll(this.manager.installedThemes);
        MainHandler.post(0, new InstalledThemesCallbackTask(this, arrayList));
    }
}
