/*
 * Contract for a video ad measurement tracker. The player sets the view, placement, duration and
 * volume, and brackets playback with startSession and endSession. It forwards each playback
 * callback, and release ends the tracker's use.
 */
package com.elderix.sdk.ui.playback;

import android.view.View;

public interface VideoAdTracker {
    void addFriendlyView(View view);
    String getName();
    boolean isMeasurable();
    boolean isTracking();
    void release();
    void setAdView(View view);
    void setDuration(int duration);
    void setPlacement(String str);
    void setVolume(double volume);
    void startSession(boolean muted);
    void endSession();
    void mute();
    void onClick();
    void onComplete(int elapssd);
    void onInfo(String event);
    void onLoaded();
    void onPause(int elapsed);
    void onProgress(int elapsed);
    void onReady();
    void onResume(int elapsed);
    void onStart(int elapsed);
    void onStopped(int elapsed);
    void unmute(double volume);
}
