/*
 * Runnable that passes the stored name, origin, value and timestamp to manager.a in that order. It
 * does no checks of its own.
 */
package com.google.android.gms.measurement.internal;

final class UserPropertyLogTask implements Runnable {
    private e manager;
    private String name;
    private String origin;
    private Object value;
    private long timestamp;

    UserPropertyLogTask(e manager, String name, String origin, Object value, long timestamp) {
        this.manager = manager;
        this.name = name;
        this.origin = origin;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.manager.a(this.name, this.origin, this.value, this.timestamp);
    }
}
