/*
 * Hands the list of installed themes to the load task's callback onSuccess when MainHandler runs
 * it.
 */
package com.drarivik.launcher.theme;

import java.util.List;

final class InstalledThemesCallbackTask implements Runnable {
    private List themes;
    private InstalledThemesLoadTask loader;

    InstalledThemesCallbackTask(InstalledThemesLoadTask loader, List themes) {
        this.loader = loader;
        this.themes = themes;
    }

    @Override
    public final void run() {
        this.loader.callback.onSuccess(this.themes);
    }
}
