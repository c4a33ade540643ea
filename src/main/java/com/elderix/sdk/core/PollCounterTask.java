/*
 * Counts its own runs on the controller's pendingCount and stops acting at 5 or more. Below that,
 * it initializes the controller when checkIntegration passes, and otherwise reposts the
 * controller's updateTask on the main handler after 120000 ms, two minutes.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.util.Logger;

final class PollCounterTask implements Runnable {
    private SdkManager controller;

    PollCounterTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            this.controller.pendingCount++;
            if (this.controller.pendingCount >= 5) {
                Logger.log("over count " + this.controller.pendingCount);
            } else if (this.controller.checkIntegration()) {
                this.controller.initialize(this.controller.debugMode);
            } else if (this.controller.mainHandler != null) {
                this.controller.mainHandler.postDelayed(this.controller.updateTask, 120000);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
