/*
 * Delivers the decoded ThemeBitmapResult to the load task's callback onSuccess when MainHandler
 * runs it.
 */
package com.drarivik.launcher.theme;

final class FileThemeLoadedTask implements Runnable {
    private FileThemeLoadTask task;
    private ThemeBitmapResult result;

    FileThemeLoadedTask(FileThemeLoadTask task, ThemeBitmapResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        this.task.callback.onSuccess(this.result);
    }
}
