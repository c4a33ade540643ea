/*
 * Runnable that, after Bm() and host.fw(bsN), records an app's launch state in the database. When
 * brY is non-empty and btw is set, it opens a transaction. Inside it, cached data is cleared when
 * the stored yW differs from brY, and an "_au" event is logged when the stored zb differs from
 * bsF. It then calls c(appMetadata) and logs either the first-open group ("_fot" attribute, "_f"
 * and "_e") when no "_f" row exists, or "_cd" when btx is set. Package manager lookups only fill
 * "_f" parameters; their failures are logged and the event is still written.
 */
package com.google.android.gms.measurement.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

final class FirstOpenTask implements Runnable {
    private zzy host;
    private AppMetadata metadata;

    FirstOpenTask(zzy host, AppMetadata metadata) {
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
        com.google.android.gms.common.internal.b.ac(appMetadata);
        com.google.android.gms.common.internal.b.dr(appMetadata.packageName);
        // An empty or null brY skips everything after the executor call: there is no database work
        // and no c() call.
        if (!TextUtils.isEmpty(appMetadata.brY)) {
            // Without btw the metadata is only passed to c(), with no transaction and no events.
            if (!appMetadata.btw) {
                service.c(appMetadata);
            } else {
                // One clock read is shared by every event and attribute written below, so they all
                // carry the same timestamp.
                long now = service.aFr.currentTimeMillis();
                zze database = service.zz();
                database.beginTransaction();

                try {
                    zze appDatabase = service.zz();
                    String packageName = appMetadata.packageName;
                    b app = appDatabase.fh(packageName);
                    // Setting app to null after fl() makes the next check skip, so no "_au" event
                    // follows a data wipe.
                    if (app != null && app.yW() != null && !app.yW().equals(appMetadata.brY)) {
                        ba logger = service.zE();
                        logger.bwD.log("New GMP App Id passed in. Removing cached database data.");
                        service.zz().fl(app.yU());
                        app = null;
                    }

                    // The "_pv" parameter carries the stored zb, not the new bsF.
                    if (app != null && app.zb() != null && !app.zb().equals(appMetadata.bsF)) {
                        Bundle updateParams = new Bundle();
                        updateParams.putString("_pv", app.zb());
                        EventParcel updateEvent = new EventParcel("_au", new EventParams(updateParams), "auto", now);
                        service.b(updateEvent, appMetadata);
                    }

                    service.c(appMetadata);
                    // A null result from L for "_f" is what selects the first-open branch;
                    // otherwise only "_cd" can be written.
                    if (service.zz().L(appMetadata.packageName, "_f") == null) {
                        // First open time, rounded up to the next full hour.
                        long nextHour = (1L + now / 3600000L) * 3600000L;
                        // For now = 5,400,000 this gives 7,200,000. now = 3,600,000 also gives
                        // 7,200,000, so a time exactly on the hour still moves forward a full
                        // hour.
                        UserAttributeParcel firstOpenTime = new UserAttributeParcel("_fot", now, Long.valueOf(nextHour), "auto");
                        service.b(firstOpenTime, appMetadata);
                        zzw firstOpenExecutor = service.zD();
                        firstOpenExecutor.zq();
                        // Keys start at their defaults so the "_f" event carries every key even
                        // when package lookups fail.
                        Bundle params = new Bundle();
                        params.putLong("_c", 1L);
                        params.putLong("_r", 1L);
                        params.putLong("_uwa", 0L);
                        params.putLong("_pfo", 0L);
                        params.putLong("_sys", 0L);
                        params.putLong("_sysu", 0L);

                        PackageManager packageManager = service.mContext.getPackageManager();
                        if (packageManager == null) {
                            ba logger = service.zE();
                            logger.bwB.log("PackageManager is null, first open report might be inaccurate");
                        } else {
                            PackageInfo packageInfo;
                            try {
                                packageInfo = packageManager.getPackageInfo(appMetadata.packageName, 0);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                ba logger = service.zE();
                                logger.bwB.g("Package info is null, first open report might be inaccurate", notFound);
                                packageInfo = null;
                            }

                            // A zero firstInstallTime, or install and update times that are equal,
                            // leave "_uwa" at 0.
                            if (packageInfo != null && packageInfo.firstInstallTime != 0L && packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                                params.putLong("_uwa", 1L);
                            }

                            ApplicationInfo applicationInfo;
                            try {
                                applicationInfo = packageManager.getApplicationInfo(appMetadata.packageName, 0);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                ba logger = service.zE();
                                logger.bwB.g("Application info is null, first open report might be inaccurate", notFound);
                                applicationInfo = null;
                            }

                            if (applicationInfo != null) {
                                // Bit 1 is ApplicationInfo.FLAG_SYSTEM and bit 128 is
                                // FLAG_UPDATED_SYSTEM_APP; each sets its own key independently.
                                if ((applicationInfo.flags & 1) != 0) {
                                    params.putLong("_sys", 1L);
                                }

                                if ((applicationInfo.flags & 128) != 0) {
                                    params.putLong("_sysu", 1L);
                                }
                            }
                        }

                        zze installDatabase = service.zz();
                        packageName = appMetadata.packageName;
                        // Only a non-negative fm() result replaces the default "_pfo" of 0.
                        long previousFirstOpen = installDatabase.fm(packageName);
                        if (previousFirstOpen >= 0L) {
                            params.putLong("_pfo", previousFirstOpen);
                        }

                        EventParcel firstOpenEvent = new EventParcel("_f", new EventParams(params), "auto", now);
                        service.b(firstOpenEvent, appMetadata);
                        // The "_e" event, with "_et" set to 1, follows "_f" inside the same
                        // transaction.
                        Bundle engagementParams = new Bundle();
                        engagementParams.putLong("_et", 1L);
                        EventParcel engagementEvent = new EventParcel("_e", new EventParams(engagementParams), "auto", now);
                        service.b(engagementEvent, appMetadata);
                    } else if (appMetadata.btx) {
                        Bundle deepLinkParams = new Bundle();
                        EventParcel deepLinkEvent = new EventParcel("_cd", new EventParams(deepLinkParams), "auto", now);
                        service.b(deepLinkEvent, appMetadata);
                    }

                    // Reached only when no step above threw. endTransaction in the finally block
                    // then closes the transaction on every path that began it.
                    service.zz().setTransactionSuccessful();
                } finally {
                    service.zz().endTransaction();
                }
            }
        }

    }
}
