/*
 * Runs on the main-thread handler after ScreenAdCheckTask's preference check; it sets the hourly
 * preload alarm and marks it scheduled so that schedulePreload does not repeat it.
 */
package com.alterel.screensave;

final class PreloadScheduleTask implements Runnable {
    private ScreenAdCheckTask checkTask;

    PreloadScheduleTask(ScreenAdCheckTask task) {
        checkTask = task;
    }

    @Override
    public final void run() {
        ScreenADReceiver.scheduleRepeatingAlarm(checkTask.appContext, "com.alterel.action.preloadscreenad");
        ScreenADReceiver.preloadScheduled = true;
    }
}
