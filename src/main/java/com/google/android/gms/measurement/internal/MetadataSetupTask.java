/*
 * Runnable that calls Bm() on btl, host.fw with bsN and the executor's zq(). It then checks the
 * package name with b.dr and passes the metadata to c(). Unlike the first-open task, it has no brY
 * or btw check.
 */
package com.google.android.gms.measurement.internal;

final class MetadataSetupTask implements Runnable {
    private zzy host;
    private AppMetadata metadata;

    MetadataSetupTask(zzy host, AppMetadata metadata) {
        this.host = host;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zzy host = this.host;
        AppMetadata metadata = this.metadata;
        host.fw(metadata.bsN);
        bu service = this.host.btl;
        AppMetadata appMetadata = this.metadata;
        zzw executor = service.zD();
        executor.zq();
        com.google.android.gms.common.internal.b.dr(appMetadata.packageName);
        service.c(appMetadata);
    }
}
