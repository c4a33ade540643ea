/*
 * A static flag that starts false. setMessage raises it and setDefault clears it, with no locking.
 */
package com.drarivik.screensavernew3.feed.ui;

/**
 * Whether the screen was last turned on for a new message; cleared when the screen goes off.
 */
public final class AutoScreenOn {
    static boolean byMessage;

    public static void setMessage() {
        byMessage = true;
    }

    public static void setDefault() {
        byMessage = false;
    }
}
