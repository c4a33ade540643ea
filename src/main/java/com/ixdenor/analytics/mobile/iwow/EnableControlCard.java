package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

/**
 * No-op {@link TrackingSession}.
 */
final class EnableControlCard implements TrackingSession {
    /**
     * Both methods do nothing, so start and stop may come in any order.
     */
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void a(Activity activity) {}
}
