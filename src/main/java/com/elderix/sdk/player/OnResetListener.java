package com.elderix.sdk.player;

/**
 * Called by WebViewPlayer.reset() before it seeks back to 0.
 */
public interface OnResetListener {
    void onReset();
}
