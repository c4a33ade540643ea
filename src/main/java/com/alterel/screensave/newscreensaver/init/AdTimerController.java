/*
 * Lets load listeners cancel or post the ScreenAdTask retry runnable on the task's handler; both
 * do nothing until onTask has created the handler.
 */
package com.alterel.screensave.newscreensaver.init;

/**
 * 定时器回调
 */
final class AdTimerController implements AdTimerListener {

    private ScreenAdTask task;

    public AdTimerController(ScreenAdTask screenAdTask) {
        task = screenAdTask;
    }

    @Override
    public final void cancelTimeout() {
        if (task.mHandler != null) {
            task.mHandler.removeCallbacks(task.retryTask);
        }
    }

    @Override
    public final void scheduleRetry() {
        if (task.mHandler != null) {
            task.mHandler.removeCallbacks(task.retryTask);
            // retryFired is set when RetryLoadTask runs, so a retry is posted at most once per
            // onTask.
            if (!task.retryFired) {
                task.mHandler.post(task.retryTask);
            }
        }
    }
}
