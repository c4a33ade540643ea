/*
 * Logs the error, then packs its message, class name and stack lines into a Bundle typed with the
 * SDK_ERROR ordinal and hands it to the dispatcher.
 */
package com.elderix.sdk.util;

import android.os.Bundle;

import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventType;

import java.util.ArrayList;

/**
 * Logs an error and sends it on the event bus as SDK_ERROR (message, reason, stack), which the
 * manager samples into an ERROR event.
 */
public final class ErrorReporter {

    public static void report(EventDispatcher dispatcher, Throwable error) {
        Logger.error(error);
        // The error is logged even without a dispatcher or error; only the bus message is skipped.
        if (dispatcher == null || error == null) {
            return;
        }
        Bundle msg = new Bundle();
        msg.putInt("type", EventType.SDK_ERROR.ordinal());
        // String.valueOf keeps a null message as the text "null".
        msg.putString("error_message", String.valueOf(error.getMessage()));
        msg.putString("error_reason", error.getClass().getName());
        ArrayList<String> stack = new ArrayList<String>();
        for (StackTraceElement element : error.getStackTrace()) {
            stack.add(element.toString());
        }
        msg.putStringArrayList("error_stack", stack);
        dispatcher.dispatch(msg);
    }
}
