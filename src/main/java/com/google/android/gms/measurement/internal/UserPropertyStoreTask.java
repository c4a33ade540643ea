/*
 * Runnable that follows the shared order: Bm() on btl, then host.fw with metadata.bsN. Only after
 * those does it call btl.b with the user attribute and metadata.
 */
package com.google.android.gms.measurement.internal;

final class UserPropertyStoreTask implements Runnable {
    private zzy host;
    private AppMetadata metadata;
    private UserAttributeParcel property;

    UserPropertyStoreTask(zzy host, AppMetadata metadata, UserAttributeParcel property) {
        this.host = host;
        this.metadata = metadata;
        this.property = property;
    }

    @Override
    public final void run() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zzy host = this.host;
        AppMetadata metadata = this.metadata;
        host.fw(metadata.bsN);
        this.host.btl.b(this.property, this.metadata);
    }
}
