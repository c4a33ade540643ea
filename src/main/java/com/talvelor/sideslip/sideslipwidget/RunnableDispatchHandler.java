/*
 * Handler that runs a message's obj as a Runnable when what matches FeedStateHolder.messageWhat
 * and obj is not null, and otherwise ignores the message.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.os.Handler;
import android.os.Message;

final class RunnableDispatchHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        // A matching message whose obj is not a Runnable throws ClassCastException.
        if (msg.what == FeedStateHolder.messageWhat
                && msg.obj != null) {
            ((Runnable) msg.obj).run();
        }
    }
}
