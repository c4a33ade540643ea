/*
 * Callbacks a playback tracker calls as the video passes its marks; onOffsetUrls passes on the
 * list of urls a mark carries.
 */
package com.elderix.sdk.ui.playback;

import java.util.List;

/** Told by a video's progress tracker (VastTracker) as playback passes its marks. */
public interface VideoAdListener {
    void onReady();
    void onStart();
    void onFirstQuartile();
    void onMidpoint();
    void onThirdQuartile();
    void onOffsetUrls(List<String> urls);
    void onPause();
    void onResume();
    void onComplete();
}
