package com.elderix.sdk.core;

/**
 * Wraps SdkManager.flushPendingCallbacks as a Runnable so it can be posted. It holds no other state.
 */
final class SessionUpdateTask implements Runnable {
    private SdkManager controller;

    SessionUpdateTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.flushPendingCallbacks();
    }
}
