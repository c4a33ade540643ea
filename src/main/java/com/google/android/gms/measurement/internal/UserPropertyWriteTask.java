/*
 * Runnable that removes a stored user property for an app. After Bm(), host.fw(bsN) and the
 * executor's zq(), it does nothing for an empty brY and only calls c() when btw is false.
 * Otherwise it calls c() and deletes the property through M(packageName, name) inside one database
 * transaction.
 */
package com.google.android.gms.measurement.internal;

import android.text.TextUtils;

final class UserPropertyWriteTask implements Runnable {
    private zzy host;
    private AppMetadata metadata;
    private UserAttributeParcel property;

    UserPropertyWriteTask(zzy host, AppMetadata metadata, UserAttributeParcel property) {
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
        bu service = this.host.btl;
        UserAttributeParcel property = this.property;
        AppMetadata appMetadata = this.metadata;
        zzw executor = service.zD();
        executor.zq();
        if (!TextUtils.isEmpty(appMetadata.brY)) {
            if (!appMetadata.btw) {
                service.c(appMetadata);
            } else {
                ba logger = service.zE();
                // Logged before the transaction begins, so this line appears even when the removal
                // later fails.
                logger.bwG.g("Removing user property", property.name);
                zze database = service.zz();
                database.beginTransaction();

                try {
                    service.c(appMetadata);
                    database = service.zz();
                    String packageName = appMetadata.packageName;
                    String propertyName = property.name;
                    // c() runs inside the same transaction as the delete, so the finally block
                    // ends both together.
                    database.M(packageName, propertyName);
                    database = service.zz();
                    database.setTransactionSuccessful();
                    logger = service.zE();
                    // The second log is reached only if M and setTransactionSuccessful did not
                    // throw.
                    logger.bwG.g("User property removed", property.name);
                } finally {
                    service.zz().endTransaction();
                }
            }
        }

    }
}
