/*
 * Callable for a zzy host that calls Bm() on the host's btl, then returns whatever zz().fg gives
 * for the stored metadata's package name.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;

final class AppInfoQueryTask implements Callable {
    private zzy host;
    private AppMetadata metadata;

    AppInfoQueryTask(zzy host, AppMetadata metadata) {
        this.host = host;
        this.metadata = metadata;
    }

    @Override
    public final Object call() {
        bu measurement = this.host.btl;
        measurement.Bm();
        zze database = this.host.btl.zz();
        AppMetadata metadata = this.metadata;
        return database.fg(metadata.packageName);
    }
}
