/*
 * Runnable with the same order as its sibling tasks: Bm() on btl, then host.fw with metadata.bsN,
 * then btl.b with the event and metadata.
 */
package com.google.android.gms.measurement.internal;

final class EventTask implements Runnable {
    private zzy host;
    private AppMetadata metadata;
    private EventParcel event;

    EventTask(zzy host, AppMetadata metadata, EventParcel event) {
        this.host = host;
        this.metadata = metadata;
        this.event = event;
    }

    @Override
    public final void run() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zzy host = this.host;
        AppMetadata metadata = this.metadata;
        host.fw(metadata.bsN);
        this.host.btl.b(this.event, this.metadata);
    }
}
