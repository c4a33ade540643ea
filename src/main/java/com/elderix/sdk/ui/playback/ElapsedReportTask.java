/*
 * Reports the milliseconds elapsed since the shared ElapsedReporter's startTime to its listener,
 * but only while state is 0, and then resets startTime. For example, a startTime 1500 ms back
 * yields onElapsed(1500).
 */
package com.elderix.sdk.ui.playback;

final class ElapsedReportTask implements Runnable {
    private ElapsedReporter reporter;

    ElapsedReportTask(ElapsedReporter elapsedReporter) {
        this.reporter = elapsedReporter;
    }

    @Override
    public final void run() {
        if (this.reporter.state == 0) {
            if (this.reporter.listener != null) {
                this.reporter.listener.onElapsed((int) (System.currentTimeMillis() - this.reporter.startTime));
            }
            this.reporter.startTime = 0;
        }
    }
}
