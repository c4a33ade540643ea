/*
 * Holds a forced flag and a campaign captured at construction, and when execute runs it hands both
 * to the controller's notifyAdAttached; it keeps no other state.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.Task;
import com.elderix.sdk.model.AdProfile;

final class LoadRequestTask implements Task {
    private SdkManager controller;
    private boolean forced;
    private AdProfile campaign;

    LoadRequestTask(SdkManager controller, boolean forced, AdProfile profile) {
        this.controller = controller;
        this.forced = forced;
        this.campaign = profile;
    }

    @Override
    public final void execute() {
        this.controller.notifyAdAttached(this.forced, this.campaign);
    }
}
