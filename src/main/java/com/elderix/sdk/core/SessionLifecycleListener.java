/*
 * Turns playback time callbacks into event bundles on the controller's event bus. Start resets the
 * hub's counters and session id before sending SESSION_START, elapsed sends SESSION_END with the
 * duration in seconds, and pause and stop each send an activity event. Each callback catches any
 * Throwable and logs it.
 */
package com.elderix.sdk.core;

import android.os.Bundle;

import com.elderix.sdk.ui.playback.TimeListener;
import com.elderix.sdk.util.Logger;

final class SessionLifecycleListener implements TimeListener {
    private SdkManager controller;

    SessionLifecycleListener(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onStart() {
        try {
            // The reset runs before the bundle is built, so a failure here is logged and the
            // SESSION_START event is skipped.
            this.controller.coreHub.clearCounters();
            this.controller.coreHub.refreshSessionId();
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.SESSION_START.ordinal());
            this.controller.eventBus.dispatch(bundle);
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    @Override
    public final void onElapsed(int seconds) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.SESSION_END.ordinal());
            bundle.putInt("duration", seconds);
            this.controller.eventBus.dispatch(bundle);
        } catch (Throwable e) {
            Logger.e(e);
            // The hub's state is set to 2 only when a SESSION_END dispatch fails, and only if
            // coreHub is not null.
            if (this.controller.coreHub != null) {
                this.controller.coreHub.state = 2;
            }
        }
    }

    @Override
    public final void onPause() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.ACTIVITY_RESUME.ordinal());
            this.controller.eventBus.dispatch(bundle);
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.ACTIVITY_PAUSE.ordinal());
            this.controller.eventBus.dispatch(bundle);
        } catch (Throwable e) {
            Logger.e(e);
        }
    }
}
