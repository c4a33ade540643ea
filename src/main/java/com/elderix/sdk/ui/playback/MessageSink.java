package com.elderix.sdk.ui.playback;

/**
 * Delivers error and event messages as plain strings.
 */
public interface MessageSink {
    void sendError(String str);

    void sendEvent(String str);
}
