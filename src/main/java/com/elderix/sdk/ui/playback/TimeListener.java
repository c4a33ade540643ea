package com.elderix.sdk.ui.playback;

/**
 * onElapsed gets milliseconds measured with System.currentTimeMillis by ElapsedReportTask.
 */
public interface TimeListener {
    void onElapsed(int elapsed);
    void onPause();
    void onStart();
    void onStop();
}
