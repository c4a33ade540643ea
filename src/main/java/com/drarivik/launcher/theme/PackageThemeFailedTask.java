/*
 * Reports an unusable package context or a zero resource id by calling the callback's onError with
 * null.
 */
package com.drarivik.launcher.theme;

final class PackageThemeFailedTask implements Runnable {
    private PackageThemeLoadTask task;

    PackageThemeFailedTask(PackageThemeLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onError(null);
    }
}
