/*
 * Handler on the supplied Looper that looks up the scheduler's MessageHandler by msg.what and
 * passes the message on. Codes with no handler are dropped, and any Throwable goes to
 * ErrorReporter with the scheduler's dispatcher instead of escaping the looper.
 */
package com.elderix.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elderix.sdk.util.ErrorReporter;

final class MessageDispatcher extends Handler {
    private EventScheduler manager;

    MessageDispatcher(EventScheduler manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            MessageHandler handler = manager.handlers.get(msg.what);
            if (handler != null) {
                handler.handleMessage(msg);
            }
        } catch (Throwable cause) {
            ErrorReporter.report(manager.dispatcher, cause);
        }

    }
}
