/*
 * Fires three seconds after a request with no cached ad and starts the banner loader with no timer
 * controller, so a failure there schedules no retry.
 */
package com.alterel.screensave.newscreensaver.init;

/**
 * 超时任务
 */
final class ScreenAdTimeoutTask implements Runnable {

    private ScreenAdTask task;

    ScreenAdTimeoutTask(ScreenAdTask screenAdTask) {
        task = screenAdTask;
    }

    @Override
    public final void run() {
        task.loadAdWithTimer(null);
    }
}
