/*
 * Runnable that calls Bm() on the host's btl, then host.fw with the stored app id. Only after both
 * calls does it hand the event and origin to btl.c.
 */
package com.google.android.gms.measurement.internal;

final class EventOriginTask implements Runnable {
    private zzy host;
    private String appId;
    private EventParcel event;
    private String origin;

    EventOriginTask(zzy host, String appId, EventParcel event, String origin) {
        this.host = host;
        this.appId = appId;
        this.event = event;
        this.origin = origin;
    }

    @Override
    public final void run() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zzy host = this.host;
        String appId = this.appId;
        host.fw(appId);
        this.host.btl.c(this.event, this.origin);
    }
}
