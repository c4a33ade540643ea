package com.elderix.sdk.player;

/**
 * Receives the Player whose playback reached its end.
 */
public interface OnCompletionListener {
    void onComplete(Player player);
}
