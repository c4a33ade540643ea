/*
 * Reports a resource decode that threw by calling the package load task's callback onError with
 * null.
 */
package com.drarivik.launcher.theme;

final class PackageThemeErrorTask implements Runnable {
    private PackageThemeLoadTask task;

    PackageThemeErrorTask(PackageThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onError(null);
    }
}
