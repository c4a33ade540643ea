/*
 * Polls a TimeoutMonitor's condition on the monitor's handler thread. Each run reports success
 * when the listener is finished, reports a timeout once timeoutMillis has passed since startTime,
 * or reposts itself after intervalMillis.
 */
package com.alterel.permission;

/**
 * 监控任务
 */
final class MonitorTask implements Runnable {
    private TimeoutMonitor monitor;

    MonitorTask(TimeoutMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        monitor.mHandler.removeCallbacks(this);
        // Example with the defaults: a session started at 0 ms is still polled at 180000 ms,
        // because the comparison is strict, and times out at the next poll.
        if (monitor.listener.isFinished()) {
            // 条件达成
            monitor.listener.onFinished(false);
        } else {
            // 判断超时未
            if (monitor.startTime + monitor.timeoutMillis < System.currentTimeMillis()) {
                // 超时
                monitor.listener.onFinished(true);
            } else {
                // 让循环继续
                monitor.mHandler.postDelayed(monitor.checkTask, monitor.intervalMillis);
            }
        }
    }

}
