/*
 * Base for components that share one bu instance, handed in at construction and kept in the
 * protected measurement field. Each getter reaches into that shared instance, either through an
 * accessor method such as zA, zB or zD, or by reading a field directly, so subclasses get all
 * collaborators from one place. The database helper, reporting and alarm getters first pass their
 * field to bu.a before returning it. flush and drain forward to zp and zq on the object that zD
 * returns.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

class BaseComponent {
    protected final bu measurement;

    BaseComponent(bu measurement) {
        // b.ac runs on the argument before it is stored, so this happens ahead of any getter use.
        com.google.android.gms.common.internal.b.ac(measurement);
        this.measurement = measurement;
    }

    public Context getContext() {
        return this.measurement.mContext;
    }

    public al getAnalytics() {
        return this.measurement.zA();
    }

    public bq getSettings() {
        return this.measurement.zB();
    }

    public ac getDatabaseHelper() {
        bu measurement = this.measurement;
        bu.a(measurement.bya);
        return measurement.bya;
    }

    public zzw getExecutor() {
        return this.measurement.zD();
    }

    public ba getLogger() {
        return this.measurement.zE();
    }

    public bj getServiceRegistry() {
        return this.measurement.zF();
    }

    public an getConfig() {
        return this.measurement.bxW;
    }

    public void checkUnsupported() {
        an.Ah();
    }

    public void flush() {
        this.measurement.zD().zp();
    }

    public void drain() {
        this.measurement.zD().zq();
    }

    public am getWeatherTracker() {
        return this.measurement.zr();
    }

    public e getEventManager() {
        return this.measurement.zs();
    }

    public ay getFrontendClient() {
        return this.measurement.zt();
    }

    public as getLocalStore() {
        return this.measurement.zu();
    }

    public m getReporting() {
        bu measurement = this.measurement;
        bu.a(measurement.byi);
        return measurement.byi;
    }

    public i getScreenService() {
        return this.measurement.zw();
    }

    public com.google.android.gms.common.util.e getClock() {
        return this.measurement.aFr;
    }

    public zzo getAlarms() {
        bu measurement = this.measurement;
        bu.a(measurement.byf);
        return measurement.byf;
    }

    public zze getDatabaseAccess() {
        return this.measurement.zz();
    }
}
