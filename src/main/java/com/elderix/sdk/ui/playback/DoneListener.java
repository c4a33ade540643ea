/*
 * Single-method callback whose onDone signals completion to the implementer.
 */
package com.elderix.sdk.ui.playback;

public interface DoneListener {
    void onDone();
}
