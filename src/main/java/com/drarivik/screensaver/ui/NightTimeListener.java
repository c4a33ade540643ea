/*
 * Receives the night-time range string picked by the user.
 */
package com.drarivik.screensaver.ui;

public interface NightTimeListener {
    void onNightTimeChanged(String nightTime);
}
