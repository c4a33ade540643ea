/*
 * Either initializes the manager or puts its poll task back on the main handler, so a failed
 * integration check is retried rather than dropped.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.util.Logger;

/**
 * Started by the manager's constructor: checks the integration off the main thread and
 * initializes the SDK when it passes; otherwise the poll task tries again in two minutes.
 */
final class ConnectThread implements Runnable {
    private SdkManager controller;

    ConnectThread(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            if (this.controller.checkIntegration()) {
                this.controller.initialize(this.controller.debugMode);
            } else if (this.controller.mainHandler != null) {
                this.controller.mainHandler.postDelayed(this.controller.updateTask, 120000L);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
