/*
 * One poll step on the watchdog's handler thread: granted access returns to the app, a passed
 * deadline reports a timeout, and otherwise the step reschedules itself.
 */
package com.drarivik.notificationlib.notificationhelper;

final class WatchdogTask implements Runnable {
    private GuideWatchdog monitor;

    WatchdogTask(GuideWatchdog monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        // Drops any duplicate pending run before deciding.
        monitor.mHandler.removeCallbacks(this);
        boolean completed = monitor.callback.isNotificationEnabled();
        if (completed) {
            monitor.callback.returnToApp(false);
        } else {
            boolean timeout = monitor.startTime + monitor.timeoutMillis < System.currentTimeMillis();
            if (timeout) {
                monitor.callback.returnToApp(true);
            } else {
                monitor.mHandler.postDelayed(monitor.checkTask, monitor.intervalMillis);
            }
        }
    }
}
