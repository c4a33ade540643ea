/*
 * Passes a loaded theme list to the callback of the ThemeLoadTask that created it, posted through
 * MainHandler with 0 rather than the 2 used for loading.
 */
package com.drarivik.launcher.download;

import java.util.List;

final class ThemeDeliverTask implements Runnable {

    private ThemeLoadTask loader;
    private List themes;

    ThemeDeliverTask(ThemeLoadTask loader, List themes) {
        this.loader = loader;
        this.themes = themes;
    }

    @Override
    public final void run() {
        loader.callback.onSuccess(themes);
    }
}
