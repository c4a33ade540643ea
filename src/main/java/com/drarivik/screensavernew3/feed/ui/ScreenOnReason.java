/*
 * A process-wide record of why the screen was last turned on. volatile makes a set on one thread
 * visible to readers on other threads.
 */
package com.drarivik.screensavernew3.feed.ui;

public enum ScreenOnReason {
    Default,
    MESSAGE;
    private static volatile ScreenOnReason currentReason = Default;

    public static ScreenOnReason getCurrReason() {
        return currentReason;
    }

    public static void setDefault() {
        currentReason = Default;
    }

    public static void setMessage() {
        currentReason = MESSAGE;
    }

}
