/*
 * Timer listener that drives a ScreenAdTask's timeoutTask through that task's Handler, and does
 * nothing while the handler is null.
 */
package com.alterel.screensave.newscreensaver.init;

final class ScreenAdLifecycleHandler implements AdTimerListener {
    private ScreenAdTask adTask;

    ScreenAdLifecycleHandler(ScreenAdTask paramScreenAdTask) {
        this.adTask = paramScreenAdTask;
    }

    @Override
    public final void cancelTimeout() {
        if (this.adTask.mHandler != null) {
            this.adTask.mHandler.removeCallbacks(this.adTask.timeoutTask);
        }
    }

    @Override
    public final void scheduleRetry() {
        if (this.adTask.mHandler != null) {
            // Pending runs are removed before reposting, so repeated calls do not stack copies.
            // The new run is queued only while the task is not already handling an ad.
            this.adTask.mHandler.removeCallbacks(this.adTask.timeoutTask);
            if (!this.adTask.isHandlingAd) {
                this.adTask.mHandler.post(this.adTask.timeoutTask);
            }
        }
    }
}
