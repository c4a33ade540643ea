/*
 * Handler whose handleMessage keeps the default behavior; in this code it is used to post and
 * remove the ripple Runnables.
 */
package com.drarivik.screensaver.ui;

import android.os.Handler;
import android.os.Message;

final class UiMessageHandler extends Handler {
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
