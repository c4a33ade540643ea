/*
 * Implements AdSession with empty bodies; DefaultTrackerFactory.createTracker returns one for
 * every view.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.app.Activity;

/**
 * No-op {@link AdSession}.
 */
final class Card implements AdSession {
    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a(Activity activity) {}
}
