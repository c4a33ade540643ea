package com.elderix.sdk.player;

/**
 * Called once the player can start playback.
 */
public interface OnPreparedListener {
    void onPrepared(Player player);
}
