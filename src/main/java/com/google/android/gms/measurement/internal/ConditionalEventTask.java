/*
 * Runnable that hands a named entry to the object returned by host.btl.zw(). It calls that
 * object's a(name, ...) either with null or with a d built from the stored origin, value and
 * timestamp.
 */
package com.google.android.gms.measurement.internal;

final class ConditionalEventTask implements Runnable {
    private zzy host;
    private String value;
    private String name;
    private String origin;
    private long timestamp;

    ConditionalEventTask(zzy host, String value, String name, String origin, long timestamp) {
        this.host = host;
        this.value = value;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        i out;
        String name;
        // A null value sends null in place of the d object, so origin and timestamp are dropped.
        // Any non-null value, even an empty one, takes the else branch.
        if (this.value == null) {
            out = this.host.btl.zw();
            name = this.name;
            out.a(name, null);
        } else {
            com.google.android.gms.measurement.d params = new com.google.android.gms.measurement.d();
            params.bto = this.origin;
            params.btp = this.value;
            params.btq = this.timestamp;
            out = this.host.btl.zw();
            name = this.name;
            out.a(name, params);
        }
    }
}
