/*
 * Marks a session stopped and, if no script call is pending, drops its engine and manager at once;
 * otherwise the call that brings pendingCalls to zero does that.
 */
package com.elderix.sdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ScriptStopTask implements Runnable {

    private AdNetworkScript script;

    ScriptStopTask(AdNetworkScript script) {
        this.script = script;
    }

    @Override
    public final void run() {
        if (!script.stopped) {
            script.stopped = true;

            if (script.pendingCalls <= 0) {
                script.engine = null;
                script.manager = null;
            }
        }
    }

    /**
     * Handler whose handleMessage ignores every message; Runnables posted to it still run.
     */
    public static final class NoOpHandler extends Handler {
        public NoOpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
        }
    }
}
