/*
 * A single-method contract for code that reacts to scheduler messages.
 */
package com.elderix.sdk.core;

import android.os.Message;

/**
 * Handles the scheduler's messages of the types it is registered for.
 */
public interface MessageHandler {
    void handleMessage(Message msg);
}
