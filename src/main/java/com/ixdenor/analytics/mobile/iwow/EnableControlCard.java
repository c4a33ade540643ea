package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

/**
 * No-op {@link TrackingSession}.
 */
final class EnableControlCard implements TrackingSession {
    /**
     * Both methods do nothing, so a and b may come in any order.
     */
    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(Activity activity) {}
}
