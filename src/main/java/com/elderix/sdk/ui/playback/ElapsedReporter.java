/*
 * Holds the handler, listener, state and start time that ElapsedReportTask reads and resets;
 * reporter is a task bound to this instance.
 */
package com.elderix.sdk.ui.playback;

import android.os.Handler;

public final class ElapsedReporter {
    public Handler handler = null;
    public int state = 0;
    public long startTime = 0;
    public TimeListener listener = null;
    public Runnable reporter = new ElapsedReportTask(this);

    public ElapsedReporter(Handler handler, TimeListener timeListener) {
        this.handler = handler;
        this.listener = timeListener;
    }
}
