/*
 * Runs the Runnable in a message's obj when what equals PickerState.MSG_RUN; other codes, and
 * messages with a null obj, are ignored.
 */
package com.drarivik.ss5.ui.widget;

import android.os.Handler;
import android.os.Message;

final class RunnableHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        if (message.what == PickerState.MSG_RUN && message.obj != null) {
            ((Runnable) message.obj).run();
        }
    }
}
