/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package client.core;

import android.util.Log;

/**
 * Debug log of the event bus.
 */
public class CoreLogger {
    public void log(String message) {
        Log.d("client.core", message);
    }
}
