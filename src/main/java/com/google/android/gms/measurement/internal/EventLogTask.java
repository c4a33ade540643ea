/*
 * Runnable that forwards the stored name, origin, timestamp and bundle to manager.a. It also
 * passes the persisted flag, which the constructor always sets to true, followed by false and
 * null.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

final class EventLogTask implements Runnable {
    private e manager;
    private String name;
    private String origin;
    private long timestamp;
    private Bundle params;
    private boolean validated;

    EventLogTask(e manager, String name, String origin, long timestamp, Bundle params) {
        this.manager = manager;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.validated = true;
        this.persisted = true;
        this.internal = false;
        this.unusedOrigin = null;
    }

    @Override
    public final void run() {
        this.manager.a(this.name, this.origin, this.timestamp, this.params, this.persisted, false, null);
    }

    private boolean persisted;
    private boolean internal;
    private String unusedOrigin;
}
