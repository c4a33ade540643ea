/*
 * Reports a failed file decode by calling the load task's callback onError with null, once
 * MainHandler runs it.
 */
package com.drarivik.launcher.theme;

final class FileThemeFailedTask implements Runnable {
    private FileThemeLoadTask task;

    FileThemeFailedTask(FileThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onError(null);
    }
}
