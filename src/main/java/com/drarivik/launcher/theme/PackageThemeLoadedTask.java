/*
 * Passes the decoded ThemeBitmapResult to the package load task's callback onSuccess when
 * MainHandler runs it.
 */
package com.drarivik.launcher.theme;

final class PackageThemeLoadedTask implements Runnable {
    private PackageThemeLoadTask task;
    private ThemeBitmapResult result;

    PackageThemeLoadedTask(PackageThemeLoadTask task, ThemeBitmapResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        this.task.callback.onSuccess(this.result);
    }
}
